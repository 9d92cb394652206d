// Stand-in for a signed chat message: a plain type.
package net.minecraft;

public class class_7471 {
}
