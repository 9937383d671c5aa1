/*
 * Describes one menu entry: an id, an icon, a link and either literal text or a string resource.
 * The shorter constructor sets text and leaves stringResource at 0. The resource constructors
 * leave text null, and one of them also takes a notification count. The chained setters each
 * change one or a few fields and return this, so an entry can be built in a single expression.
 */
package se.weltania.pricespy.menu;

import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.api.model.ItemBase;

public class MenuItemBase extends ItemBase {

	public int id;
	public int icon;
	@StringRes
	public int stringResource = 0;
	public Uri link;
	public boolean requireLogin = false;
	public boolean enabled = true;
	public String text;
	/**
	 * Each constructor sets this to 0, and only setActivityStartFlags changes it.
	 */
	public int startFlags;
	public boolean small = false;
	public int notificationNumber = 0;
	public ItemBase data;
	public Uri extraViewOnClickUri = null;
	public Icon extraViewIcon = null;
	public View.OnClickListener extraClickListener;

	public MenuItemBase(int id, String text, @DrawableRes int icon, Uri link) {
		this.startFlags = 0;
		this.id = id;
		this.text = text;
		this.icon = icon;
		this.link = link;
	}

	public MenuItemBase(int id, @StringRes int stringResource, @DrawableRes int icon, Uri link) {
		this.startFlags = 0;
		this.id = id;
		this.stringResource = stringResource;
		this.icon = icon;
		this.link = link;
	}

	public MenuItemBase(int id, @StringRes int stringResource, @DrawableRes int icon, Uri link, int notificationNumber) {
		this.startFlags = 0;
		this.id = id;
		this.stringResource = stringResource;
		this.icon = icon;
		this.link = link;
		this.notificationNumber = notificationNumber;
	}

	public MenuItemBase setData(ItemBase parceleable) {
		this.data = parceleable;
		return this;
	}

	public MenuItemBase setRequireLogin(boolean requireLogin) {
		this.requireLogin = requireLogin;
		return this;
	}

	public MenuItemBase setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public MenuItemBase setActivityStartFlags(int flags) {
		this.startFlags = flags;
		return this;
	}

	public MenuItemBase setSmall(boolean small) {
		this.small = small;
		return this;
	}

	/**
	 * Sets the icon, uri and listener together; passing nulls clears all three.
	 */
	public MenuItemBase setExtraButton(Icon icon, Uri uri, View.OnClickListener onClickListener) {
		this.extraViewIcon = icon;
		this.extraViewOnClickUri = uri;
		this.extraClickListener = onClickListener;
		return this;
	}
}
