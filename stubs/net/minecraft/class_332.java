// Stand-in for the HUD's draw context: a plain type.
package net.minecraft;

public class class_332 {
}
