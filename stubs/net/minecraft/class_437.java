// Stand-in for a game screen: by default a click on an open-URL style opens the link, said as "link: URL".
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_437 {
	private static final Logger field_22782 = LoggerFactory.getLogger("Screen");
	protected class_310 field_22787 = class_310.method_1551();

	protected void method_25415(String text, boolean override) {
	}

	public boolean method_25430(class_2583 style) {
		class_2558 click = style == null ? null : style.method_10970();
		if (click == null || click.method_10845() != class_2558.class_2559.field_11749 || !field_22787.field_1690.method_42429().method_41753()) {
			return false;
		}
		System.out.println("link: " + click.method_10844());
		return true;
	}
}
