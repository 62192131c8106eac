/*
 * Static rarity-based effects for the augment screen. duration gives each rarity's reveal length
 * in the same units as the age passed to reveal. sound picks a sound, pitch and volume per rarity
 * and beat. ornament draws a filled diamond, and reveal draws a sweeping scan line plus particles
 * that fade out once age reaches the duration.
 */
package dev.rebalance.client.augment;

import dev.rebalance.system.augment.AugmentRarity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

final class AugmentPresentation {
	private AugmentPresentation() {}

	static int duration(AugmentRarity rarity) {
		return switch (rarity) {
			// The lengths are 260 for SILVER, 480 for GOLD and 760 for DIAMOND.
			case SILVER -> 260;
			case GOLD -> 16 * 30;
			case DIAMOND -> 19 * 40;
		};
	}

	static void sound(Minecraft minecraft, AugmentRarity rarity, int beat) {
		SoundEvent sound = switch (rarity) {
			case SILVER -> SoundEvents.f_11871_;
			case GOLD -> beat == 0 ? SoundEvents.f_11887_ : SoundEvents.f_144243_;
			case DIAMOND -> beat == 0 ? SoundEvents.f_11736_ : SoundEvents.f_144243_;
		};
		// SILVER is fixed at 0.85 whatever the beat. For the others, beat 2 gives 0.9 + 0.5 = 1.4.
		float pitch = rarity == AugmentRarity.SILVER ? 0.85f : 0.9f + beat * 0.25f;
		float volume = beat == 0 ? 0.55f : 0.40f;
		minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound, pitch, volume));
	}

	static void ornament(GuiGraphics g, int cx, int cy, int color, int size) {
		// The half-width shrinks with distance from the centre row; size 3 gives row widths 1, 3,
		// 5, 7, 5, 3, 1.
		for (int y = -size; y <= size; y++) {
			int half = size - Math.abs(y);
			g.m_280509_(cx - half, cy + y, cx + half + 1, cy + y + 1, color);
		}
		g.m_280509_(cx - 1, cy - size + 1, cx + 1, cy, 0x99FFFFFF);
	}

	static void reveal(GuiGraphics g, AugmentRarity rarity, long age, int x, int y, int w, int h, int color) {
		// Clamped to 0..1; for example GOLD at age 240 gives 0.5, and from age 480 onward nothing
		// is drawn.
		float progress = Math.min(1.0F, Math.max(0.0F, (float) age / duration(rarity)));
		if (progress >= 1.0F) return;
		// The line travels from y+6 to y+h-6; with h=60 and progress 0.5 it sits at y+30.
		int scan = y + 6 + (int) ((h - 12) * progress);
		// Alpha fades from 40 for SILVER or 95 for the others down to 0, and is packed into the
		// top byte over the RGB of color.
		int alpha = (int) ((1.0F - progress) * (rarity == AugmentRarity.SILVER ? 40 : 95));
		g.m_280509_(x + 6, scan, x + w - 6, Math.min(y + h - 6, scan + 3), alpha << 24 | (color & 0xFFFFFF));
		if (rarity == AugmentRarity.SILVER) return;
		int particles = rarity == AugmentRarity.DIAMOND ? 12 : 6;
		for (int i = 0; i < particles; i++) {
			int px = i % 2 == 0 ? x + 9 : x + w - 10;
			// Even particles sit in the left column and odd ones in the right. floorMod wraps them
			// inside the card as progress rises, and Math.max avoids a zero modulus when h is 20
			// or less.
			int py = y + 10 + Math.floorMod(i * 29 - (int) (progress * 45.0F), Math.max(1, h - 20));
			// Rises from 0 to a peak of 180 at progress 0.5, then falls back to 0.
			int particleAlpha = (int) (Math.sin(progress * Math.PI) * 180.0);
			g.m_280509_(px - 1, py - 2, px + 1, py + 3, particleAlpha << 24 | (color & 0xFFFFFF));
			if (rarity == AugmentRarity.DIAMOND) g.m_280509_(px - 2, py - 1, px + 3, py + 1, particleAlpha << 24 | (color & 0xFFFFFF));
		}
	}
}
