// Stand-in for a message's trust status: a plain type.
package net.minecraft;

public class class_7595 {
}
