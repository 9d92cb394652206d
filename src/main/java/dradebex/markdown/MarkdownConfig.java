/*
 * Declares the settings MidnightConfig shows in one category. Two 0 to 1 sliders set the HUD
 * overlay's position as fractions of method_4502 and method_4486, and the switches are checked by
 * parseMarkdown before it treats each marker as formatting.
 */
package dradebex.markdown;

import eu.midnightdust.lib.config.MidnightConfig;

public class MarkdownConfig extends MidnightConfig {
    public static final String markdown = "markdown";

    @Comment(category = markdown, centered = true) public static Comment gifOffsets;

    @Entry(category = markdown, min = 0.0, max = 1.0, isSlider = true) public static float heightMultiplier = 0.95f;
    @Entry(category = markdown, min = 0.0, max = 1.0, isSlider = true) public static float widthMultiplier = 0.15f;

    @Comment(category = markdown, centered = true) public static Comment textMarkdown;

    /**
     * This switch covers single * and _ italics; enableUnderscore separately switches __
     * underlining.
     */
    @Entry(category = markdown) public static boolean enableBold = true;
    @Entry(category = markdown) public static boolean enableItalic = true;
    @Entry(category = markdown) public static boolean enableObfuscated = true;
    @Entry(category = markdown) public static boolean enableStrikethrough = true;
    @Entry(category = markdown) public static boolean enableUnderscore = true;
}
