/*
 * List item, built on ItemBase, that carries a promotion's unique key together with a title and
 * body. The title and body are CharSequence so styled text can be stored and returned unchanged by
 * the getters.
 */
package se.weltania.pricespy.promo;

import android.view.View;

import se.weltania.pricespy.api.model.ItemBase;

public class FeaturePromo extends ItemBase {

	public String uniqueKey;
	public CharSequence title;
	public CharSequence body;

	public FeaturePromo(String uniqueKey, CharSequence title, CharSequence body) {
		this.uniqueKey = uniqueKey;
		this.title = title;
		this.body = body;
	}

	public void addAction(CharSequence text, View.OnClickListener listener) {

	}

	public CharSequence getBody() {
		return body;
	}

	public CharSequence getTitle() {
		return title;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}
}
