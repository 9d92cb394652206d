/*
 * Intercepts method_25430 in class_437 at its head. A click with action field_11749 whose URI host
 * is in Markdown.VIABLE_HOSTS is sent to Markdown.changeLink, and setting the return value cancels
 * the original handler. Other clicks, and URIs that fail to parse, continue into the original
 * handler. The option read from field_22787's field_1690 gates all link clicks.
 */
package dradebex.markdown.mixin;

import java.net.URI;
import java.net.URISyntaxException;

import dradebex.markdown.Markdown;

import net.minecraft.class_2558;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_437.class)
public abstract class ScreenMixin {

	@Shadow @Nullable protected class_310 field_22787;

	@Shadow protected abstract void method_25415(String text, boolean override);

	@Shadow @Final private static Logger field_22782;

	@Inject(method = "method_25430(Lnet/minecraft/class_2583;)Z", at = @At("HEAD"), cancellable = true)
	public void handleTextClick(class_2583 style, CallbackInfoReturnable<Boolean> cir) {
		// A null style sets false, which cancels the handler, but the code keeps running;
		// clickEvent stays null, so nothing else happens.
		if(style == null) {
			cir.setReturnValue(false);
		}
		class_2558 clickEvent = null;
		if(style != null) {
			clickEvent = style.method_10970();
		}
		if (clickEvent != null && clickEvent.method_10845() == class_2558.class_2559.field_11749) {
			// When this option is off, no link opens, not even in the browser.
			if (!this.field_22787.field_1690.method_42429().method_41753()) {
				cir.setReturnValue(false);
				return;
			}

			// A URISyntaxException is swallowed, so the original handler still processes the
			// click.
			try {
				URI uri = new URI(clickEvent.method_10844());
				if(Markdown.VIABLE_HOSTS.contains(uri.getHost())) {
					Markdown.changeLink(uri.toString());
					cir.setReturnValue(false);
				}
			} catch (URISyntaxException e) {
			}
		}
	}
}
