/*
 * Wraps the Material 3 button kinds in composables that share one click throttle and a common
 * look: the theme's medium shape, preset colors, and a 40 dp minimum size on the icon-only
 * variants. Each wrapper keeps two remembered states, an isReady gate and the time of the last
 * accepted click. A tap runs onClick only while the gate is open, then closes the gate and records
 * the time. The new time restarts a LaunchedEffect that waits delayMillis and reopens the gate.
 * Two icon-only variants route through MaterialIconOnlyButtonFreeform, whose own gate sits inside
 * theirs, and two previews render seven of the wrappers in a light and a dark theme.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import se.weltania.pricespy.R

/**
 * Filled button whose default container color comes from a design-token color resource. Apart from
 * the click gate, its arguments pass straight to Material's Button, with the theme's medium shape
 * fixed.
 */
@Composable
fun MaterialButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = io.weltania.designtokens.R.color.light_scheme_maybe_blue_500),
    ),
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    // Starts at 0, so the effect's first run sees an open gate and does nothing. Only changes to
    // this value matter, because it is the key that restarts the effect.
    var lastClickTime by remember { mutableStateOf(0L) }
    // remember keeps the gate across recompositions, so a running throttle lasts while this button
    // stays in the composition and starts open again if the button leaves and returns.
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        // The first launch, and any relaunch that finds the gate already open, returns without
        // waiting.
        if (!isReady) {
            // Example with delayMillis 500: a tap at t=1000 runs onClick, a tap at t=1200 is
            // dropped, the gate reopens near t=1500, and a tap at t=1600 runs again. With the
            // default 0, delay returns at once, as it also does for negative values. Even so, taps
            // that arrive before this effect runs after recomposition are still dropped.
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    Button(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                // Writing a new time is what relaunches the effect. Without it the key would not
                // change, isReady would stay false, and the button would accept no further taps.
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/**
 * Icon button variant. Unlike the other wrappers, its delayMillis is a Long that goes to delay
 * without conversion. It also passes no shape, so IconButton keeps its own default shape instead
 * of the theme's medium one.
 */
@Composable
fun MaterialIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    delayMillis: Long = 0,
    content: @Composable () -> Unit,
) {
    // mutableLongStateOf holds the time as a primitive long without boxing. It plays the same role
    // as the Long state in the other wrappers.
    var lastClickTime by remember { mutableLongStateOf(0) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis)
            isReady = true
        }
    }

    IconButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        content = content,
    )
}

/**
 * Icon-only button with a 40 dp minimum size, built on MaterialIconOnlyButtonFreeform. The
 * throttle timing lives here. The inner button gets delayMillis 0, so its own gate reopens right
 * after each recomposition and adds no wait of its own.
 */
@Composable
fun MaterialIconOnlyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    // A tap reaches onClick only when two gates are open: first the inner button's gate, which
    // calls this lambda, and then this wrapper's gate.
    MaterialIconOnlyButtonFreeform(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier.sizeIn(minWidth = 40.dp, minHeight = 40.dp),
        enabled = enabled,
        colors = colors,
        delayMillis = 0,
        content = content,
    )
}

/**
 * Text button with zero content padding and a shape chosen by the caller, so the content alone
 * sets its size. It applies no minimum size itself; the icon-only wrappers that call it add one.
 */
@Composable
fun MaterialIconOnlyButtonFreeform(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    shape: Shape = MaterialTheme.shapes.medium,
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            // When this is called from the icon-only wrappers, the delay here is 0, so this
            // relaunch reopens the inner gate as soon as the effect runs.
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    // PaddingValues(0.dp) removes TextButton's inner padding, so an icon can fill the button up to
    // its edges.
    TextButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(0.dp),
        content = content,
    )
}

/**
 * Same as MaterialIconOnlyButton except that colors are fixed and not a parameter. It uses
 * text-button colors whose content color is the custom scheme's textColorPrimary.
 */
@Composable
fun MaterialIconOnlyButtonSecondary(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    // The inner delay is passed as 0, which leaves all of the throttle timing to this wrapper's
    // gate.
    MaterialIconOnlyButtonFreeform(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier.sizeIn(minWidth = 40.dp, minHeight = 40.dp),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.customColorScheme.textColorPrimary,
        ),
        delayMillis = 0,
        content = content,
    )
}

/**
 * Outlined button whose default content color is the scheme's onSurface. The border is
 * OutlinedButton's own default.
 */
@Composable
fun MaterialOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = MaterialTheme.colorScheme.onSurface,
    ),
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    OutlinedButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/**
 * Outlined button for destructive actions, with no colors parameter. Both the content and the 1 dp
 * border take the scheme's error color.
 */
@Composable
fun MaterialOutlinedButtonDestructive(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    // These values are read during composition, so they follow a theme change such as a switch to
    // the dark scheme.
    val errorColor = MaterialTheme.colorScheme.error
    // Passing this border replaces OutlinedButton's default outline, so the outline matches the
    // error-colored content.
    val borderStroke = BorderStroke(width = 1.dp, color = errorColor)
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = errorColor,
    )

    OutlinedButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        border = borderStroke,
        content = content,
    )
}

/**
 * Outlined icon-only button. Its border comes from ButtonDefaults.outlinedButtonBorder, sizeIn
 * enforces the 40 dp minimum, and the shape is the theme's medium one.
 */
@Composable
fun MaterialOutlinedIconOnlyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    delayMillis: Int = 0,
    content: @Composable () -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    OutlinedIconButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier.sizeIn(minWidth = 40.dp, minHeight = 40.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        border = ButtonDefaults.outlinedButtonBorder,
        content = content,
    )
}

/**
 * Filled tonal button. Its default container color is the custom scheme's fillColorMedium, and
 * every other color comes from filledTonalButtonColors.
 */
@Composable
fun MaterialSolidButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.filledTonalButtonColors(
        containerColor = MaterialTheme.customColorScheme.fillColorMedium,
    ),
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    FilledTonalButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/**
 * Icon-only counterpart of MaterialSolidButton on FilledTonalIconButton, with the same container
 * color, the theme's medium shape and a 40 dp minimum size.
 */
@Composable
fun MaterialSolidIconOnlyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.filledTonalIconButtonColors(
        containerColor = MaterialTheme.customColorScheme.fillColorMedium,
    ),
    delayMillis: Int = 0,
    content: @Composable () -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    FilledTonalIconButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier.sizeIn(minWidth = 40.dp, minHeight = 40.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/**
 * Plain text button with the theme's medium shape. It keeps TextButton's default padding, unlike
 * MaterialIconOnlyButtonFreeform, which also uses TextButton but drops the padding.
 */
@Composable
fun MaterialTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    delayMillis: Int = 0,
    content: @Composable RowScope.() -> Unit,
) {
    var lastClickTime by remember { mutableStateOf(0L) }
    var isReady by remember { mutableStateOf(true) }

    // Accepts clicks again delayMillis after the last accepted click.
    LaunchedEffect(lastClickTime) {
        if (!isReady) {
            delay(delayMillis.toLong())
            isReady = true
        }
    }

    TextButton(
        onClick = {
            if (isReady) {
                onClick()
                isReady = false
                lastClickTime = System.currentTimeMillis()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/**
 * Design-time preview in the light theme. It shows one row of seven wrappers, each with the same
 * 24 dp copy icon; the five that take RowScope content also get a label. All onClick lambdas do
 * nothing.
 */
@Preview
@Composable
fun StandardButtonsPreview() {
    PjTheme {
        Column {
            Row {
                MaterialButton(onClick = { }) {
                    // Icon and Text share the button's RowScope, so they lay out side by side. The
                    // null content description means the icon carries no accessibility label of
                    // its own.
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Button with icon")
                }
                // Icon-only wrappers take plain composable content rather than RowScope, so the
                // icon is their only child.
                MaterialIconButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                }
                MaterialOutlinedButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Outlined Button")
                }
                // Takes IconButtonColors and plain content, unlike the outlined wrapper with a
                // label just above it.
                MaterialOutlinedIconOnlyButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                }
                MaterialOutlinedButtonDestructive(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Destructive")
                }
                MaterialSolidButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Filled Tonal Button")
                }
                MaterialTextButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Text Button")
                }
            }
        }
    }
}

/**
 * The same row as StandardButtonsPreview, rendered with darkTheme = true, so each color default is
 * shown as it resolves in the dark scheme.
 */
@Preview
@Composable
fun StandardButtonsPreviewNight() {
    PjTheme(darkTheme = true) {
        Column {
            Row {
                MaterialButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Button with icon")
                }
                MaterialIconButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                }
                MaterialOutlinedButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Outlined Button")
                }
                MaterialOutlinedIconOnlyButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                }
                // The error color here comes from the dark scheme, so both the border and the
                // label change together with the theme.
                MaterialOutlinedButtonDestructive(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Destructive")
                }
                MaterialSolidButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Filled Tonal Button")
                }
                MaterialTextButton(onClick = { }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_content_copy_24dp),
                        contentDescription = null,
                    )
                    Text(text = "Text Button")
                }
            }
        }
    }
}
