/*
 * Pairs an Icon with a color and turns them into a TextSpan through TextHelper. The one-argument
 * constructor leaves color at 0.
 */
package se.weltania.pricespy.model;

import android.content.Context;

import java.io.Serializable;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.util.TextSpan;

public class IconModel implements Serializable {

	public int color;
	public Icon icon;

	public IconModel(Icon icon) {
		this.icon = icon;
	}

	public IconModel(Icon icon, int color) {
		this.icon = icon;
		this.color = color;
	}

	public TextSpan buildTextSpan(Context context) {
		return TextHelper.TextIcon(context, icon, color);
	}

}
