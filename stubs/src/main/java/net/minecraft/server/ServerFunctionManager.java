// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

/** The data-pack functions (data/<ns>/functions/<path>.mcfunction) and running them line by line. */
public class ServerFunctionManager {
    private static final Logger LOG = LogUtils.getLogger();
    private static final String DIRECTORY = "functions";
    private static final String EXTENSION = ".mcfunction";
    private final MinecraftServer server;
    private Map<ResourceLocation, CommandFunction> functions = Map.of();

    public ServerFunctionManager(MinecraftServer server) {
        this.server = server;
    }

    /** get */
    public Optional<CommandFunction> m_136118_(ResourceLocation id) {
        return Optional.ofNullable(functions.get(id));
    }

    /** execute: runs each line as source; a failing line is logged and skipped. Answers the number of lines run. */
    public int m_136112_(CommandFunction function, CommandSourceStack source) {
        int run = 0;
        // Every line of the function runs. Minecraft stops once a run reaches the
        // maxCommandChainLength game rule's number of commands.
        for (String line : function.lines()) {
            try {
                server.getCommands().getDispatcher().execute(line, source);
                run++;
            } catch (CommandSyntaxException | RuntimeException e) {
                LOG.warn("Function {} failed at '{}': {}", function.getId(), line, e.getMessage());
            }
        }
        return run;
    }

    public Map<ResourceLocation, CommandFunction> getFunctions() {
        return functions;
    }

    public void replaceFunctions(Map<ResourceLocation, CommandFunction> loaded) {
        functions = Map.copyOf(loaded);
    }

    public void load(ResourceManager manager) {
        Map<ResourceLocation, CommandFunction> loaded = new LinkedHashMap<>();
        manager.listResources(DIRECTORY, id -> id.m_135815_().endsWith(EXTENSION)).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(DIRECTORY.length() + 1, path.length() - EXTENSION.length()));
            try (BufferedReader reader = resource.m_215508_()) {
                loaded.put(id, CommandFunction.fromLines(id, reader.lines().toList()));
            } catch (IOException e) {
                LOG.error("Failed to read function {}", id, e);
            }
        });
        // Only the .mcfunction files are read. Minecraft also loads the function tags and, once
        // the new functions are in place, runs those tagged minecraft:load.
        replaceFunctions(loaded);
    }
}
