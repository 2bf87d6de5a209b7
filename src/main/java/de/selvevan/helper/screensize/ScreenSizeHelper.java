/*
 * Reads the display metrics and configuration of an Activity once and caches the width, height,
 * density, diagonal in inches and the configuration's size bits. From these it derives a combined
 * size-and-density value. Each public getter calls the private init when its own field is still
 * null. init computes all values together, then calls initScreenDensityEnum, which also fills
 * screenLayoutSize, either through getLayoutSize or in its own fallback branches. Cached values
 * are not recomputed, so the Activity passed on later calls is ignored, and getInstance hands out
 * one shared, lazily created instance.
 */
package de.selvevan.helper.screensize;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 
 * Diese Klasse ermittelt alle möglichen Screenauflösungen um optimale Methoden bereit zu stellen, mit dennen
 * Grafiken auf dem display passgenau berechnet werden.
 *
 */
public class ScreenSizeHelper {

	private static ScreenSizeHelper instance;

	/**
	 * Nullable Integer fields act as "not yet computed" markers; init checks them against null
	 * before reading the display.
	 */
	private Integer height = null;
	private Integer width = null;

	private Integer density = null;

	private Double deviceInches = null;
	private Integer screenSize = null;

	private ScreenLayoutEnum screenLayoutSize;
	private ScreenDensityEnum screenLayoutAndDensity;

	/**
	 * Because these have constant initializers, they can serve as case labels in
	 * initScreenDensityEnum; removing final or the initializer stops the switch from compiling.
	 */
	private final int ldpi = 120;
	private final int mdpi = 160;
	private final int hdpi = 240;
	private final int xhdpi = 320;
	private final int xxhdpi = 480;
	private final int xxxhdpi = 640;

	public ScreenSizeHelper() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ScreenSizeHelper getInstance() {
		if (null == instance) {
			instance = new ScreenSizeHelper();
		}
		return instance;
	}

	private void init(Activity activity) {

		// Runs only while one of these four fields is unset; once they are filled, later calls do
		// nothing, even for another Activity or after a rotation.
		if (this.height == null || this.width == null || this.density == null || this.deviceInches == null) {

			Resources mResources;
			DisplayMetrics metrics;
			mResources = activity.getResources();
			metrics = mResources.getDisplayMetrics();
			float xdpi = metrics.xdpi;
			float ydpi = metrics.ydpi;
			// Physical size per axis is pixels divided by the real dots per inch, e.g. 1080 px /
			// 480 xdpi = 2.25 in.
			float widthInches = metrics.widthPixels / xdpi;
			float heightInches = metrics.heightPixels / ydpi;

			this.width = metrics.widthPixels;
			this.height = metrics.heightPixels;
			this.density = metrics.densityDpi;
			// Diagonal by Pythagoras: 2.25 in and 1920/480 = 4.0 in give sqrt(5.0625 + 16) =
			// sqrt(21.0625) ≈ 4.59 in.
			this.deviceInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
			// The mask keeps only the size bits of screenLayout, so the value compares directly
			// with the SCREENLAYOUT_SIZE_* constants in getLayoutSize.
			this.screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			// Must come after the assignments above, because initScreenDensityEnum unboxes density
			// and screenSize and would throw on null; as a side effect, it also sets
			// screenLayoutSize.
			this.screenLayoutAndDensity = initScreenDensityEnum();

		}
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Display Höhen Auflösungen
	 * @param activity
	 * @return height
	 */
	public int getDisplayHeight(Activity activity) {
		if (height == null) {
			this.init(activity);
		}
		// Returns the longer side regardless of orientation, e.g. 1080x1920 and 1920x1080 both
		// give 1920, whereas getDisplayWidth returns the stored width unchanged.
		if (height > width) {
			return height;
		} else {
			return width;
		}
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Geräte Größen Auflösungen
	 * @param activity
	 * @return deviceInches
	 */
	public double getDeviceInches(Activity activity) {
		if (deviceInches == null) {
			this.init(activity);
		}
		return deviceInches;
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Densities
	 * @param activity
	 * @return densities
	 */
	public int getDensity(Activity activity) {
		if (density == null) {
			this.init(activity);
		}
		return density;
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Display Breiten Auflösungen
	 * @param activity
	 * @return width
	 */
	public int getDisplayWidth(Activity activity) {
		if (width == null) {
			this.init(activity);
		}
		return width;
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Screenlayout Auflösungen
	 * @param activity
	 * @return screenLayoutSize
	 */
	public ScreenLayoutEnum getScreenLayoutSize(Activity activity) {
		// screenLayoutSize is not part of init's guard, but every path through
		// initScreenDensityEnum assigns it, so the first init fills it.
		if (screenLayoutSize == null) {
			this.init(activity);
		}
		return screenLayoutSize;
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Screendensities Auflösungen
	 * @param activity
	 * @return screenLayoutAndDensity
	 */
	public ScreenDensityEnum getScreenLayoutAndDensity(Activity activity) {
		// Computed only inside init, so a null here triggers the full measurement on the first
		// call.
		if (screenLayoutAndDensity == null) {
			this.init(activity);
		}
		return screenLayoutAndDensity;
	}

	/**
	 * Maps the masked configuration size to the enum, stores it in screenLayoutSize and returns
	 * it; any unknown value also ends as UNDEFINED, and LAYOUT_SIZE_MASK is never produced.
	 */
	private ScreenLayoutEnum getLayoutSize() {
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
			return ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
			return ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
			return ScreenLayoutEnum.LAYOUT_SIZE_SMALL;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
			return ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
			return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
		} else {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
			return ScreenLayoutEnum.LAYOUT_SIZE_UNDEFINED;
		}
	}

	/**
	 * Diese Methode ermittelt die verschiedenen Screensize Auflösungen
	 * @param activity
	 * @return screenSize
	 */
	public int getScreenSize(Activity activity) {
		if (screenSize == null) {
			this.init(activity);
		}
		// Returns the raw masked Configuration value rather than the enum, e.g.
		// Configuration.SCREENLAYOUT_SIZE_NORMAL.
		return screenSize;
	}

	private ScreenDensityEnum initScreenDensityEnum() {

		// Each inner switch returns for every value getLayoutSize can produce, so a density with a
		// case label always returns from its own block; only densities without a label reach the
		// checks after the switch.
		switch (density) {

		case ldpi:
			// getLayoutSize is called here for its return value and, at the same time, stores the
			// layout in screenLayoutSize for getScreenLayoutSize.
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_LDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_LDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_LDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_LDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		case mdpi:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_MDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_MDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_MDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_MDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		case hdpi:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_HDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_HDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_HDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_HDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		case xhdpi:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XHDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XHDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XHDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XHDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		case xxhdpi:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXHDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXHDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXHDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		case xxxhdpi:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXXHDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXXHDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXXHDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		// 440 dpi wird wie xxhdpi behandelt
		case 440:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXHDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXHDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXHDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		// 560 dpi wird wie xxxhdpi behandelt
		case 560:
			switch (getLayoutSize()) {
			case LAYOUT_SIZE_LARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;

			case LAYOUT_SIZE_NORMAL:
				return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXXHDPI;

			case LAYOUT_SIZE_SMALL:
				return ScreenDensityEnum.LAYOUT_SIZE_SMALL_XXXHDPI;

			case LAYOUT_SIZE_XLARGE:
				return ScreenDensityEnum.LAYOUT_SIZE_XLARGE_XXXHDPI;

			case LAYOUT_SIZE_MASK:
				break;

			case LAYOUT_SIZE_UNDEFINED:
				return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;

			default:
				break;
			}
		}

		// Unlabelled densities are mapped by fixed values that set screenLayoutSize directly and
		// ignore the configuration, e.g. 213 gives LARGE with LARGE_MDPI, and 600 falls in the
		// 550–780 range, giving NORMAL with LARGE_XXXHDPI.
		if (density == 213) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_MDPI;
		} else if (density == 560) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
		} else if (density == xxxhdpi) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
		} else if (density == 420) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_XLARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_NORMAL_XXHDPI;
		} else if (density == 400) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;
		} else if (density == 440) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_LARGE;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXHDPI;
		} else if (density > 550 && density < 780) {
			screenLayoutSize = ScreenLayoutEnum.LAYOUT_SIZE_NORMAL;
			return ScreenDensityEnum.LAYOUT_SIZE_LARGE_XXXHDPI;
		} else {
			// setzt screenLayoutSize
			getLayoutSize();
		}
		// Reached only from the else branch: an unlabelled density outside every check above, e.g.
		// 300, keeps the configuration size in screenLayoutSize but gets UNDEFINED as its combined
		// value.
		return ScreenDensityEnum.LAYOUT_SIZE_UNDEFINED;
	}
}
