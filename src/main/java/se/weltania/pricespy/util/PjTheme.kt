package se.weltania.pricespy.util

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.preference.PreferenceManager
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import se.weltania.pricespy.R

/**
 * Wraps content in MaterialTheme with the cached color and shape schemes, then sets the status bar
 * color.
 */
@Composable
fun PjTheme(
    darkTheme: Boolean = isAppInDarkMode(),
    statusBarColor: Color = getDefaultStatusBarColor(),
    content: @Composable() () -> Unit
) {
    AppKeyboardFocusManager()

    // Both init calls must run before the non-null assertions below, or the first composition
    // throws.
    initColorSchemes()

    initShapes()

    // The schemes are built only once per process, on the first composition. Later calls reuse
    // them even if resources would now resolve differently.
    val colors = if (darkTheme) darkColors!! else lightColors!!

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes!!,
        content = content
    )

    // This runs on every recomposition of PjTheme, so a new statusBarColor is applied right away.
    rememberSystemUiController().setStatusBarColor(statusBarColor)
}

/**
 * ComposableNaming is suppressed so that these Unit-returning helpers can keep lowercase names.
 */
@SuppressLint("ComposableNaming")
@Composable
@ReadOnlyComposable
private fun initColorSchemes() {
    if (lightColors == null) {
        lightColors = lightColors(
            primary = colorResource(R.color.static_maybe_blue_700),
            primaryVariant = colorResource(R.color.static_maybe_blue_900),
            secondary = colorResource(R.color.static_yellove_700),
            secondaryVariant = colorResource(R.color.static_yellove_500),
            background = colorResource(R.color.static_base_100),
            surface = colorResource(R.color.static_base_0),
            error = colorResource(R.color.static_negative_700),
            onPrimary = colorResource(R.color.static_base_0),
            onSecondary = colorResource(R.color.static_base_800),
            onBackground = colorResource(R.color.static_base_900),
            onSurface = colorResource(R.color.static_base_800),
            onError = colorResource(R.color.static_base_0)
        )
    }
    if (darkColors == null) {
        darkColors = darkColors(
            primary = colorResource(R.color.static_dark_maybe_blue_700),
            primaryVariant = colorResource(R.color.static_dark_maybe_blue_900),
            secondary = colorResource(R.color.static_dark_yellove_700),
            secondaryVariant = colorResource(R.color.static_dark_yellove_500),
            background = colorResource(R.color.static_dark_base_100),
            surface = colorResource(R.color.static_base_900),
            error = colorResource(R.color.static_dark_negative_700),
            onPrimary = colorResource(R.color.static_dark_base_0),
            onSecondary = colorResource(R.color.static_dark_base_800),
            onBackground = colorResource(R.color.static_dark_base_900),
            onSurface = colorResource(R.color.static_dark_base_800),
            onError = colorResource(R.color.static_dark_base_0)
        )
    }
}

@SuppressLint("ComposableNaming")
@Composable
@ReadOnlyComposable
private fun initShapes() {
    if (shapes == null) {
        shapes = Shapes(
            small = RoundedCornerShape(dimensionResource(R.dimen.small_shape_corner_radius)),
            medium = RoundedCornerShape(dimensionResource(R.dimen.standard_corner_radius)),
            large = RoundedCornerShape(dimensionResource(R.dimen.large_shape_corner_radius))
        )
    }
}

@Composable
@ReadOnlyComposable
private fun getDefaultStatusBarColor(): Color {
    return if (isAppInDarkMode()) {
        colorResource(R.color.static_base_700)
    } else {
        colorResource(R.color.static_base_0)
    }
}

@Composable
@ReadOnlyComposable
private fun isAppInDarkMode(): Boolean {
    val appContext = LocalContext.current
    // The preference is stored as a string. A missing key falls back to "-1", which takes the
    // system branch below. A non-numeric value makes toInt() throw.
    val appDarkMode = PreferenceManager.getDefaultSharedPreferences(appContext)
        .getString(appContext.getString(R.string.pref_dark_mode), "-1")?.toInt() ?: -1
    // Only the explicit YES or NO modes override the system setting. Any other mode follows
    // isSystemInDarkTheme().
    return when (appDarkMode) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> isSystemInDarkTheme()
    }
}

@Composable
fun Colors.getBorder(): Color {
    return colorResource(if (isLight) R.color.static_base_200 else R.color.static_dark_base_200)
}

@Composable
fun Colors.getOnSurfaceLow(): Color {
    // This is 48% opacity of onSurface, for low-emphasis content.
    return onSurface.copy(alpha = 0.48f)
}

@Composable
fun Colors.getTextImportanceHigh(): Color {
    return colorResource(if (isLight) R.color.static_base_800 else R.color.static_dark_base_800)
}

@Composable
fun Colors.getTextImportanceMedium(): Color {
    return colorResource(if (isLight) R.color.static_base_600 else R.color.static_dark_base_600)
}

@Composable
fun Colors.getTextImportanceLow(): Color {
    return colorResource(if (isLight) R.color.static_base_400 else R.color.static_dark_base_400)
}

@Composable
fun Colors.getBackgroundImage(): Color {
    return colorResource(if (isLight) R.color.static_base_800 else R.color.static_dark_base_800)
        .copy(alpha = 0.04f)
}

@Composable
fun Colors.getBackgroundStrong(): Color {
    return colorResource(if (isLight) R.color.static_base_200 else R.color.static_dark_base_200)
}

@Composable
fun Colors.getBackgroundCircleButton(): Color {
    return colorResource(if (isLight) R.color.static_base_0 else R.color.static_dark_base_0)
        .copy(alpha = 0.72f)
}

@Composable
fun Colors.getStoreLogoBackground(): Color {
    // The logo background is transparent in light mode. In dark mode it uses a light base color.
    return if (isLight) Color.Transparent else colorResource(R.color.static_base_200)
}

/**
 * These are process-wide caches and are never reset. A null value means the first composition has
 * not happened yet.
 */
private var lightColors: Colors? = null
private var darkColors: Colors? = null
private var shapes: Shapes? = null

private val fontFamily = FontFamily(
    Font(R.font.mulish_black, FontWeight.Black),
    Font(R.font.mulish_black_italic, FontWeight.Black, FontStyle.Italic),
    Font(R.font.mulish_bold, FontWeight.Bold),
    Font(R.font.mulish_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.mulish_regular, FontWeight.Normal),
    Font(R.font.mulish_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.mulish_semibold, FontWeight.SemiBold),
    Font(R.font.mulish_semibold_italic, FontWeight.SemiBold, FontStyle.Italic)
)

/**
 * Every text style inherits the Mulish family. Requested weights without a matching font resolve
 * to the nearest one provided.
 */
private val typography = Typography(defaultFontFamily = fontFamily)
