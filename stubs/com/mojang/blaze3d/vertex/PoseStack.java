// Stand-in for blaze3d's matrix stack; the stand-in's draws use screen coordinates as given.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
