/*
 * Builds the app's Compose theme from resources and a stored dark-mode preference. PjTheme decides
 * dark or light, wraps content in a Material 2 theme whose colors and shapes are cached in
 * top-level variables, and nests a Material 3 theme inside it. The Material 3 layer provides extra
 * colors and dimensions through composition locals. Accessors on the Material 3 MaterialTheme and
 * ColorScheme read those locals, so the custom colors can only be read inside PjTheme's content.
 * The Colors extensions instead pick resources from the receiver's isLight flag.
 */
package se.weltania.pricespy.view.composables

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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import se.weltania.pricespy.util.AppKeyboardFocusManager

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
    // Called on every composition of PjTheme, before any theme values are resolved.
    AppKeyboardFocusManager()

    // Both init calls must run before the non-null assertions below, or the first composition
    // throws.
    initColorSchemes()

    initShapes()

    // The schemes are built only once per process, on the first composition. Later calls reuse
    // them even if resources would now resolve differently.
    val colors = if (darkTheme) darkColors!! else lightColors!!

    // The Material 3 theme is nested as this theme's content, so composables inside can read both
    // Material 2 and Material 3 values. Material 2 typography always uses the fixed Mulish-based
    // typography.
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes!!,
        content = { PjMaterial3Theme(darkTheme, content) }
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
    // Both schemes are built on the first call, whichever mode darkTheme asks for. A later switch
    // between dark and light then only picks the other cached scheme.
    if (lightColors == null) {
        // The call on the right is the Material library's lightColors builder. The name on the
        // left is this file's private cache, and the builder sets isLight to true.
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
    // The library's darkColors builder sets isLight to false. The Colors extension functions below
    // rely on that flag to choose between their light and dark resources.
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
    // Corner radii come from dimension resources and are converted to Dp here. They are cached
    // like the color schemes, so they are read only once per process.
    if (shapes == null) {
        shapes = Shapes(
            small = RoundedCornerShape(dimensionResource(R.dimen.small_shape_corner_radius)),
            medium = RoundedCornerShape(dimensionResource(R.dimen.standard_corner_radius)),
            large = RoundedCornerShape(dimensionResource(R.dimen.large_shape_corner_radius))
        )
    }
}

/**
 * This default does not depend on the darkTheme argument. A caller who passes darkTheme = true but
 * no statusBarColor still gets the color for the mode chosen by the preference or the system.
 */
@Composable
@ReadOnlyComposable
private fun getDefaultStatusBarColor(): Color {
    return if (isAppInDarkMode()) {
        colorResource(R.color.static_base_700)
    } else {
        colorResource(R.color.static_base_0)
    }
}

/**
 * The shared preferences are read on every call. Because PjTheme uses this in two default
 * arguments, an unchanged preference is read twice per composition of PjTheme.
 */
@Composable
@ReadOnlyComposable
fun isAppInDarkMode(): Boolean {
    // ReadOnlyComposable only allows reading composition locals, so the context comes from
    // LocalContext instead of a remembered value.
    val appContext = LocalContext.current
    // The preference is stored as a string. A missing key falls back to "-1", which takes the
    // system branch below. A non-numeric value makes toInt() throw.
    val appDarkMode = PreferenceManager.getDefaultSharedPreferences(appContext)
        .getString(appContext.getString(R.string.pref_dark_mode), "-1")?.toInt() ?: -1
    // Only the explicit YES or NO modes override the system setting. Any other mode follows
    // isSystemInDarkTheme().
    return when (appDarkMode) {
        // MODE_NIGHT_YES is 2, so a stored "2" forces dark mode. A stored "1" matches
        // MODE_NIGHT_NO and forces light mode.
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> isSystemInDarkTheme()
    }
}

/**
 * The result depends on the receiver's isLight flag, not on the app preference. Passing the cached
 * lightColors always gives static_base_200, even while the app is in dark mode.
 */
@Composable
fun Colors.getBorder(): Color {
    return colorResource(if (isLight) R.color.static_base_200 else R.color.static_dark_base_200)
}

/**
 * copy(alpha) replaces the alpha instead of multiplying it. A translucent onSurface therefore
 * still ends up at exactly 0.48.
 */
@Composable
fun Colors.getOnSurfaceLow(): Color {
    // This is 48% opacity of onSurface, for low-emphasis content.
    return onSurface.copy(alpha = 0.48f)
}

/**
 * The high, medium and low text levels map to the 800, 600 and 400 steps of the matching base
 * palette.
 */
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

/**
 * The same base_800 color at 0.04 alpha is built for backgroundImage in PjMaterial3Theme. Keep
 * both in step when changing either one.
 */
@Composable
fun Colors.getBackgroundImage(): Color {
    return colorResource(if (isLight) R.color.static_base_800 else R.color.static_dark_base_800)
        .copy(alpha = 0.04f)
}

/**
 * Mirrors backgroundStrong in the Material 3 custom scheme, which chooses by darkTheme instead of
 * isLight.
 */
@Composable
fun Colors.getBackgroundStrong(): Color {
    return colorResource(if (isLight) R.color.static_base_200 else R.color.static_dark_base_200)
}

/**
 * The light or dark base_0 color is used at 72% opacity, so content behind a circle button shows
 * through.
 */
@Composable
fun Colors.getBackgroundCircleButton(): Color {
    return colorResource(if (isLight) R.color.static_base_0 else R.color.static_dark_base_0)
        .copy(alpha = 0.72f)
}

/**
 * backgroundStoreLogo in PjMaterial3Theme makes the same choice from darkTheme.
 */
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
/**
 * Holds the Material 2 shapes. It is filled by initShapes, and PjTheme asserts it is non-null.
 */
private var shapes: Shapes? = null

/**
 * There are eight faces: four weights, each upright and italic. This family is shared by the
 * Material 2 typography, the Material 3 typography and PjTypography.
 */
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

/**
 * The Material 3 layer of [PjTheme]: the app's colour scheme (the pj_light / pj_dark colours), its
 * font, and the extra colours and dimensions that screens read through [customColorScheme] and [dimen].
 */
@Composable
private fun PjMaterial3Theme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Unlike the cached Material 2 schemes, this scheme is rebuilt from resources on every
    // composition of PjMaterial3Theme. It follows the darkTheme value that PjTheme passes in.
    // Roles not passed here keep the library's defaults.
    val scheme = if (darkTheme) {
        androidx.compose.material3.darkColorScheme(
            primary = colorResource(R.color.pj_dark_primary),
            onPrimary = colorResource(R.color.pj_dark_onPrimary),
            primaryContainer = colorResource(R.color.pj_dark_primaryContainer),
            onPrimaryContainer = colorResource(R.color.pj_dark_onPrimaryContainer),
            inversePrimary = colorResource(R.color.pj_dark_primaryInverse),
            secondary = colorResource(R.color.pj_dark_secondary),
            onSecondary = colorResource(R.color.pj_dark_onSecondary),
            secondaryContainer = colorResource(R.color.pj_dark_secondaryContainer),
            onSecondaryContainer = colorResource(R.color.pj_dark_onSecondaryContainer),
            tertiary = colorResource(R.color.pj_dark_tertiary),
            onTertiary = colorResource(R.color.pj_dark_onTertiary),
            tertiaryContainer = colorResource(R.color.pj_dark_tertiaryContainer),
            onTertiaryContainer = colorResource(R.color.pj_dark_onTertiaryContainer),
            background = colorResource(R.color.pj_dark_background),
            onBackground = colorResource(R.color.pj_dark_onBackground),
            surface = colorResource(R.color.pj_dark_surface),
            onSurface = colorResource(R.color.pj_dark_onSurface),
            surfaceVariant = colorResource(R.color.pj_dark_surfaceVariant),
            onSurfaceVariant = colorResource(R.color.pj_dark_onSurfaceVariant),
            inverseSurface = colorResource(R.color.pj_dark_surfaceInverse),
            inverseOnSurface = colorResource(R.color.pj_dark_onSurfaceInverse),
            error = colorResource(R.color.pj_dark_error),
            onError = colorResource(R.color.pj_dark_onError),
            errorContainer = colorResource(R.color.pj_dark_errorContainer),
            onErrorContainer = colorResource(R.color.pj_dark_onErrorContainer),
            outline = colorResource(R.color.pj_dark_outline)
        )
    } else {
        androidx.compose.material3.lightColorScheme(
            primary = colorResource(R.color.pj_light_primary),
            onPrimary = colorResource(R.color.pj_light_onPrimary),
            primaryContainer = colorResource(R.color.pj_light_primaryContainer),
            onPrimaryContainer = colorResource(R.color.pj_light_primaryOnContainer),
            inversePrimary = colorResource(R.color.pj_light_primaryInverse),
            secondary = colorResource(R.color.pj_light_secondary),
            onSecondary = colorResource(R.color.pj_light_onSecondary),
            secondaryContainer = colorResource(R.color.pj_light_secondaryContainer),
            onSecondaryContainer = colorResource(R.color.pj_light_onSecondaryContainer),
            tertiary = colorResource(R.color.pj_light_tertiary),
            onTertiary = colorResource(R.color.pj_light_onTertiary),
            tertiaryContainer = colorResource(R.color.pj_light_tertiaryContainer),
            onTertiaryContainer = colorResource(R.color.pj_light_onTertiaryContainer),
            background = colorResource(R.color.pj_light_background),
            onBackground = colorResource(R.color.pj_light_onBackground),
            surface = colorResource(R.color.pj_light_surface),
            onSurface = colorResource(R.color.pj_light_onSurface),
            surfaceVariant = colorResource(R.color.pj_light_surfaceVariant),
            onSurfaceVariant = colorResource(R.color.pj_light_onSurfaceVariant),
            inverseSurface = colorResource(R.color.pj_light_surfaceInverse),
            inverseOnSurface = colorResource(R.color.pj_light_onSurfaceInverse),
            error = colorResource(R.color.pj_light_error),
            onError = colorResource(R.color.pj_light_onError),
            errorContainer = colorResource(R.color.pj_light_errorContainer),
            onErrorContainer = colorResource(R.color.pj_light_onErrorContainer),
            outline = colorResource(R.color.pj_light_outline)
        )
    }
    // Some entries are taken from the chosen scheme, such as textColorLink, badgeBackground and
    // searchbarColor, so they follow dark or light automatically. Others use fixed static
    // resources in both modes, such as deal, the member price badge and priceHistoryGraph1 to
    // priceHistoryGraph9. Only the entries that check darkTheme switch their resource. For
    // example, onSurfaceLow is the scheme's onSurface with alpha set to 0.48.
    val custom = CustomColorScheme(
        textColorPrimary = colorResource(if (darkTheme) R.color.pj_dark_textPrimary else R.color.pj_light_textPrimary),
        textColorSecondary = colorResource(if (darkTheme) R.color.pj_dark_textSecondary else R.color.pj_light_textSecondary),
        textColorTertiary = colorResource(if (darkTheme) R.color.pj_dark_textTertiary else R.color.pj_light_textTertiary),
        textColorLink = scheme.primary,
        fillColorHigh = colorResource(if (darkTheme) R.color.pj_dark_fill_high else R.color.pj_light_fill_high),
        fillColorMedium = colorResource(if (darkTheme) R.color.pj_dark_fill_medium else R.color.pj_light_fill_medium),
        fillColorLow = colorResource(if (darkTheme) R.color.pj_dark_fill_low else R.color.pj_light_fill_low),
        toolbar = colorResource(if (darkTheme) R.color.pj_dark_appBar else R.color.pj_light_appBar),
        primary = scheme.primary,
        secondary900 = colorResource(if (darkTheme) R.color.static_dark_yellove_700 else R.color.static_yellove_700),
        statusPrimaryActive = scheme.primary,
        onSurfaceLow = scheme.onSurface.copy(alpha = 0.48f),
        backgroundImage = colorResource(if (darkTheme) R.color.static_dark_base_800 else R.color.static_base_800).copy(alpha = 0.04f),
        backgroundStrong = colorResource(if (darkTheme) R.color.static_dark_base_200 else R.color.static_base_200),
        deal = colorResource(R.color.text_price_deal),
        onDeal = colorResource(R.color.static_base_0),
        dealsBadgeBackground = colorResource(R.color.static_yellove_500),
        dealsBadgeForeground = colorResource(R.color.static_base_900),
        badgeBackground = scheme.primary,
        badgeColor = scheme.onPrimary,
        memberPriceBadgeBackground = colorResource(R.color.static_maybe_blue_900),
        memberPriceBadgeForeground = colorResource(R.color.static_base_0),
        backgroundStoreLogo = if (darkTheme) colorResource(R.color.static_base_200) else Color.Transparent,
        priceHistoryGraph = scheme.primary,
        priceHistoryGraph1 = colorResource(R.color.static_maybe_blue_500),
        priceHistoryGraph2 = colorResource(R.color.price_history_graph_orange),
        priceHistoryGraph3 = colorResource(R.color.price_history_graph_purple),
        priceHistoryGraph4 = colorResource(R.color.price_history_graph_greenyellow),
        priceHistoryGraph5 = colorResource(R.color.static_redio_500),
        priceHistoryGraph6 = colorResource(R.color.static_yellove_700),
        priceHistoryGraph7 = colorResource(R.color.static_maybe_blue_300),
        priceHistoryGraph8 = colorResource(R.color.static_base_600),
        priceHistoryGraph9 = colorResource(R.color.static_negative_700),
        priceHistoryGraphImportantDates = scheme.primary.copy(alpha = 0.12f),
        searchbarColor = scheme.surface,
        searchBarIcon = scheme.onSurfaceVariant,
        bottomNavigation = scheme.surface,
        selectedCheckmarkBackground = scheme.primary,
        listVisibilityInfoContainer = scheme.primaryContainer,
        listVisibilityInfoContent = scheme.onPrimaryContainer,
        priceChange = colorResource(R.color.text_price_change_down)
    )
    // No shapes are passed, so Material 3 components inside use the library's default shapes, not
    // the cached Material 2 shapes.
    androidx.compose.material3.MaterialTheme(
        colorScheme = scheme,
        typography = material3Typography
    ) {
        // The custom scheme and a default Dimensions are provided only around this content. This
        // is why the accessors below work only beneath PjTheme.
        CompositionLocalProvider(
            LocalCustomColorScheme provides custom,
            LocalDimensions provides Dimensions(),
            content = content
        )
    }
}

/** The design system's spacing and icon sizes (spacing100 is the base unit of 16 dp). */
data class Dimensions(
    val spacing025: Dp = 4.dp,
    val spacing050: Dp = 8.dp,
    val spacing075: Dp = 12.dp,
    val spacing75: Dp = 12.dp,
    val spacing100: Dp = 16.dp,
    val spacing125: Dp = 20.dp,
    val spacing150: Dp = 24.dp,
    val spacing200: Dp = 32.dp,
    val icon050: Dp = 12.dp,
    val icon066: Dp = 16.dp,
    val icon100: Dp = 24.dp,
    val icon133: Dp = 32.dp,
    val icon200: Dp = 48.dp,
    val radiusLarge: Dp = 16.dp,
    val productImageGridItemCompact: Dp = 72.dp,
    val productImageGridItemStandard: Dp = 120.dp
)

/**
 * This local has no usable default. Reading it outside PjTheme fails with this message instead of
 * returning fallback colors.
 */
private val LocalCustomColorScheme = staticCompositionLocalOf<CustomColorScheme> {
    error("customColorScheme is read outside PjTheme")
}
/**
 * Unlike the custom colors, dimensions fall back to Dimensions() defaults, so dimen also works
 * outside PjTheme.
 */
private val LocalDimensions = staticCompositionLocalOf { Dimensions() }

/**
 * MaterialTheme in Material 3 is an object, so this extension allows the
 * MaterialTheme.customColorScheme syntax inside composables.
 */
val androidx.compose.material3.MaterialTheme.customColorScheme: CustomColorScheme
    @Composable @ReadOnlyComposable get() = LocalCustomColorScheme.current

/**
 * On the JVM, the getter of customColorScheme and this function would both be named
 * getCustomColorScheme with a MaterialTheme parameter. JvmName keeps the two apart.
 */
@JvmName("customColorSchemeOf")
@Composable
@ReadOnlyComposable
fun androidx.compose.material3.MaterialTheme.getCustomColorScheme(): CustomColorScheme = LocalCustomColorScheme.current

val androidx.compose.material3.MaterialTheme.dimen: Dimensions
    @Composable @ReadOnlyComposable get() = LocalDimensions.current

/**
 * This avoids the same JVM name clash with the getter of the dimen property.
 */
@JvmName("dimenOf")
@Composable
@ReadOnlyComposable
fun androidx.compose.material3.MaterialTheme.getDimen(): Dimensions = LocalDimensions.current

/**
 * A top-level function taking a MaterialTheme has the same JVM signature as the getDimen extension
 * above, so it needs its own name.
 */
@JvmName("dimenOfTheme")
@Composable
@ReadOnlyComposable
fun getDimen(theme: androidx.compose.material3.MaterialTheme): Dimensions = LocalDimensions.current

/**
 * The receiver is not read. The value always comes from the custom scheme provided by PjTheme, so
 * calling this outside PjTheme fails the same way.
 */
@Composable
@ReadOnlyComposable
fun androidx.compose.material3.ColorScheme.getTextColorSecondary(): Color = LocalCustomColorScheme.current.textColorSecondary

/**
 * Like getTextColorSecondary, this reads LocalCustomColorScheme instead of the receiver scheme.
 */
@Composable
@ReadOnlyComposable
fun androidx.compose.material3.ColorScheme.getFillColorMedium(): Color = LocalCustomColorScheme.current.fillColorMedium

/** The app's own text styles beyond Material's. */
data class PjTypography(
    val heading300: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 28.sp)
)

/**
 * This object shares its name with the PjTheme composable. PjTheme { } calls the function, and
 * PjTheme.typography reads this object.
 */
object PjTheme {
    /**
     * Created once, with heading300 using the Mulish family in bold at 20 sp on a 28 sp line
     * height.
     */
    val typography = PjTypography()
}

/**
 * The sizes, weights and line heights of each library default style are kept. Only the font family
 * is swapped, for all fifteen styles.
 */
private val material3Typography = androidx.compose.material3.Typography().let { t ->
    androidx.compose.material3.Typography(
        displayLarge = t.displayLarge.copy(fontFamily = fontFamily),
        displayMedium = t.displayMedium.copy(fontFamily = fontFamily),
        displaySmall = t.displaySmall.copy(fontFamily = fontFamily),
        headlineLarge = t.headlineLarge.copy(fontFamily = fontFamily),
        headlineMedium = t.headlineMedium.copy(fontFamily = fontFamily),
        headlineSmall = t.headlineSmall.copy(fontFamily = fontFamily),
        titleLarge = t.titleLarge.copy(fontFamily = fontFamily),
        titleMedium = t.titleMedium.copy(fontFamily = fontFamily),
        titleSmall = t.titleSmall.copy(fontFamily = fontFamily),
        bodyLarge = t.bodyLarge.copy(fontFamily = fontFamily),
        bodyMedium = t.bodyMedium.copy(fontFamily = fontFamily),
        bodySmall = t.bodySmall.copy(fontFamily = fontFamily),
        labelLarge = t.labelLarge.copy(fontFamily = fontFamily),
        labelMedium = t.labelMedium.copy(fontFamily = fontFamily),
        labelSmall = t.labelSmall.copy(fontFamily = fontFamily)
    )
}
