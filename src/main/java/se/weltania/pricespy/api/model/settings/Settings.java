/*
 * Wraps the top-level settings response around Modules. NONE is a shared empty instance whose
 * modules is null, and createDebugSettings builds one with only an empty rate-me module.
 */
package se.weltania.pricespy.api.model.settings;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.GsonBase;

public class Settings extends GsonBase {
	public static final Settings NONE;

	static {
		NONE = new Settings();
	}

	@SerializedName("modules")
	public Modules modules;

	public boolean hasModules() {
		return modules != null;
	}

	public static Settings createDebugSettings() {
		Settings settings = new Settings();
		settings.modules = new Modules();
		settings.modules.rateMe = new Modules.RateMe();

		return settings;
	}
}
