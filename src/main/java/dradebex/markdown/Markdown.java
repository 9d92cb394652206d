/*
 * Shows an MCEF browser as a textured quad on the HUD for links that changeLink opens. changeLink
 * replaces the shared static browser and clears sourceRequested. On frames where the client's
 * field_1755 is a class_408, the HUD callback first waits for loading to end and requests the page
 * source once; extractFromMetaTags scans that source for a "(W x H)" size. On later frames the
 * callback fits size to screen-scaled bounds with scale and draws the quad. Once field_1755 is
 * anything else and loading has finished, the callback closes the browser and drops it.
 */
package dradebex.markdown;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.midnightdust.lib.config.MidnightConfig;

import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_757;

import org.joml.Vector2i;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Markdown implements ModInitializer {
	public static final String MOD_ID = "markdown";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);


	/**
	 * Hosts are matched exactly against URI.getHost(), so a subdomain not listed here does not
	 * count. Both mixins read this set to decide which links open in the overlay.
	 */
	public static final HashSet<String> VIABLE_HOSTS = new HashSet<>(List.of(
			"cdn.discordapp.com",
			"discordapp.com",
			"media.tenor.com",
			"klipy.com"
	));
	private static final Vector2i MIN_SIZE = new Vector2i(200, 200);
	/**
	 * JOML div mutates and returns the vector, so this holds 960x540.
	 */
	private static final Vector2i MAX_SIZE = new Vector2i(1920, 1080).div(2);

	private static boolean sourceRequested = false;
	/**
	 * The mutable current overlay size. It starts as a copy of MIN_SIZE, is replaced by
	 * extractFromMetaTags and is shrunk or grown in place by scale.
	 */
	private static Vector2i size = new Vector2i(MIN_SIZE);

	private static MCEFBrowser browser;

	@Override
	public void onInitialize() {
		MidnightConfig.init(MOD_ID, MarkdownConfig.class);

		HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
			// Nothing is drawn until changeLink has created a browser and MCEF is ready.
			if(!MCEF.isInitialized() || browser == null) {
				return;
			}

			class_310 client = class_310.method_1551();

			if(client.field_1755 instanceof class_408) {
				// The source is requested once per browser. That frame draws nothing, and until
				// the callback sets size, the previous size is used.
				if(!sourceRequested && !browser.isLoading()) {
					sourceRequested = true;
					browser.getSource(Markdown::extractFromMetaTags);
				} else {
					// Both bounds are divided by method_4495, so at a value of 2 the fit range is
					// 100x100 to 480x270. scale edits size in place.
					size = scale(size,
							new Vector2i((int) (MIN_SIZE.x / client.method_22683().method_4495()), (int) (MIN_SIZE.y / client.method_22683().method_4495())),
							new Vector2i((int) (MAX_SIZE.x / client.method_22683().method_4495()), (int) (MAX_SIZE.y / client.method_22683().method_4495())),
							0
					);
					int width = size.x;
					int height = size.y;
					// The quad's bottom edge lands at heightMultiplier of method_4502 and its left
					// edge at widthMultiplier of method_4486. With 0.95 and a method_4502 of 240,
					// the bottom edge sits at 228.
					final int BROWSER_DRAW_OFFSET_Y = (int) (client.method_22683().method_4502() * MarkdownConfig.heightMultiplier) - height;
					final int BROWSER_DRAW_OFFSET_X = (int) (client.method_22683().method_4486() * MarkdownConfig.widthMultiplier);

					// Resized every frame so the page renders at the same pixel size as the quad
					// it is drawn on.
					browser.resize(width, height);

					RenderSystem.disableDepthTest();
					RenderSystem.enableBlend();

					RenderSystem.setShader(class_757::method_34543);
					RenderSystem.setShaderTexture(0, browser.getRenderer().getTextureID());
					class_289 tessellator = class_289.method_1348();
					class_287 buffer = tessellator.method_1349();
					buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
					// Vertices run bottom-left, bottom-right, top-right, top-left, with UVs that
					// map the whole texture upright.
					buffer.method_22912(BROWSER_DRAW_OFFSET_X, height + BROWSER_DRAW_OFFSET_Y, 0).method_22913(0, 1).method_1336(255, 255, 255, 255).method_1344();
					buffer.method_22912(width + BROWSER_DRAW_OFFSET_X, height + BROWSER_DRAW_OFFSET_Y, 0).method_22913(1, 1).method_1336(255, 255, 255, 255).method_1344();
					buffer.method_22912(width + BROWSER_DRAW_OFFSET_X, BROWSER_DRAW_OFFSET_Y, 0).method_22913(1, 0).method_1336(255, 255, 255, 255).method_1344();
					buffer.method_22912(BROWSER_DRAW_OFFSET_X, BROWSER_DRAW_OFFSET_Y, 0).method_22913(0, 0).method_1336(255, 255, 255, 255).method_1344();
					class_286.method_43433(buffer.method_1326());
					// Texture unit 0 is unbound after the draw so later HUD draws do not sample
					// the browser texture.
					RenderSystem.setShaderTexture(0, 0);

					RenderSystem.disableBlend();
					RenderSystem.enableDepthTest();
				}
			} else if(!browser.isLoading()) {
				browser.close(true);
				browser = null;
			}
		});
	}

	/**
	 * Takes the first "(digits x digits)" anywhere in the page, so "(498 x 280)" sets size to
	 * 498x280. No match leaves size as it was, and a digit run past int range makes parseInt
	 * throw.
	 */
	private static void extractFromMetaTags(final String html) {
		if (html == null || html.isEmpty()) {
			return;
		}

		// Regex pattern to match dimensions in format "(width x height)"
		// Handles multiple possible separators: 'x', 'X', '\u00d7', and potential whitespace
		Pattern dimensionPattern = Pattern.compile("\\((\\d+)\\s*[xX\u00d7]\\s*(\\d+)\\)");

		Matcher matcher = dimensionPattern.matcher(html);

		if (matcher.find()) {
			String width = matcher.group(1);
			String height = matcher.group(2);
			size = new Vector2i(Integer.parseInt(width), Integer.parseInt(height));
		}
	}

	/**
	 * size is not reset, so the new page starts at the last page's size until its own source is
	 * read.
	 */
	public static void changeLink(final String newLink) {
		if(browser != null) {
			browser.close();
		}
		browser = MCEF.createBrowser(newLink, true);
		sourceRequested = false;
	}

	/**
	 * Mutates and returns current. If either side exceeds max, it divides by 1.2; if both sides
	 * are under min, it divides by 0.8, growing them by 25%. This repeats for at most eleven
	 * rounds (recurrence 0 through 10). For example, 1200x800 against a max of 480x270 goes
	 * through about 1000x666 and 833x555, and fits after six divisions at about 401x267.
	 */
	public static Vector2i scale(final Vector2i current, final Vector2i min, final Vector2i max, final int recurrence) {
		if(recurrence > 10) {
			return current;
		}
		if(current.x > max.x || current.y > max.y) {
			return scale(current.div(1.2F), min, max, recurrence + 1);
		}
		if(current.x < min.x && current.y < min.y) {
			return scale(current.div(.8F), min, max, recurrence + 1);
		}
		return current;
	}

	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}
}
