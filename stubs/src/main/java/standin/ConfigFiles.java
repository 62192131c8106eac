// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Loads each registered config from its TOML file; a missing file, key or bad value gets the default and the file is rewritten. */
public final class ConfigFiles {
    private static final Logger LOG = LoggerFactory.getLogger(ConfigFiles.class);

    private ConfigFiles() {
    }

    static void loadAll(Path configDir) {
        // Each config, SERVER ones included, is read once from this one folder; Forge reads SERVER
        // configs from the world's serverconfig folder as the server starts and reloads files
        // edited while the game runs.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) load(config.getSpec(), configDir.resolve(config.getFileName()));
    }

    @SuppressWarnings("unchecked")
    public static void load(ForgeConfigSpec spec, Path file) {
        try {
            CommentedConfig read = null;
            if (Files.exists(file)) try (Reader in = Files.newBufferedReader(file)) {
                read = new TomlParser().parse(in);
            } catch (ParsingException e) {
                LOG.warn("{} is not valid TOML, writing the defaults: {}", file.getFileName(), e.getMessage());
            }
            CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
            boolean rewrite = read == null;
            for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) {
                Object raw = read == null ? null : convert(read.get(value.getPath()), value.getType());
                if (raw == null || !value.test(raw)) {
                    if (read != null) LOG.warn("{}: {} is missing or invalid, using the default {}", file.getFileName(),
                            String.join(".", value.getPath()), value.getDefault());
                    raw = value.getDefault();
                    rewrite = true;
                }
                ((ForgeConfigSpec.ConfigValue<Object>) value).set(raw);
                out.set(value.getPath(), raw);
                ForgeConfigSpec.Range<?> range = value.getRange();
                String comment = spec.getComment(value.getPath());
                String bounds = range == null ? null : "Range: " + range.getMin() + " ~ " + range.getMax();
                if (comment != null || bounds != null)
                    out.setComment(value.getPath(), comment == null ? bounds : bounds == null ? comment : comment + "\n" + bounds);
            }
            spec.getComments().forEach((path, comment) -> {
                if (out.get(path) instanceof CommentedConfig) out.setComment(path, comment);
            });
            if (!rewrite) return;
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer w = Files.newBufferedWriter(file)) {
                new TomlWriter().write(out, w);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot load config " + file, e);
        }
    }

    /** A file value as the option's type (TOML gives Long or Integer for integers), or null. */
    private static Object convert(Object raw, Class<?> type) {
        if (type == Integer.class && raw instanceof Number n && n.longValue() == n.doubleValue()
                && n.longValue() == n.intValue()) return n.intValue();
        if (type == Double.class && raw instanceof Number n) return n.doubleValue();
        return type.isInstance(raw) ? raw : null;
    }
}
