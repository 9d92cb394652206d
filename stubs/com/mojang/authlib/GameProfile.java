// Stand-in for authlib's player profile: a plain type.
package com.mojang.authlib;

public class GameProfile {
}
