package se.weltania.pricespy.util

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.activityViewModels as androidxActivityViewModels
import androidx.fragment.app.viewModels as androidxFragmentViewModels
import androidx.activity.viewModels as androidxActivityOwnViewModels
import androidx.lifecycle.viewmodel.compose.viewModel as androidxComposeViewModel

/**
 * A factory that makes view models with [create]; the created instance must be of the class asked
 * for.
 */
@PublishedApi
internal fun <VM : ViewModel> factoryOf(create: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    }

/** The activity's view model of class [VM], made with [create] the first time. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(noinline create: () -> VM): Lazy<VM> =
    androidxActivityOwnViewModels(factoryProducer = { factoryOf(create) })

/** The fragment's view model of class [VM], made with [create] the first time. */
inline fun <reified VM : ViewModel> Fragment.viewModels(noinline create: () -> VM): Lazy<VM> =
    androidxFragmentViewModels(factoryProducer = { factoryOf(create) })

/** The hosting activity's view model of class [VM], shared by its fragments. */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(noinline create: () -> VM): Lazy<VM> =
    androidxActivityViewModels(factoryProducer = { factoryOf(create) })

/** The activity's view model of class [VM], made with [create] when there is none yet. */
inline fun <reified VM : ViewModel> FragmentActivity.getViewModel(noinline create: () -> VM): VM =
    ViewModelProvider(this, factoryOf(create))[VM::class.java]

/** The view model of class [VM] of the composition's owner, made with [create] the first time. */
@Composable
inline fun <reified VM : ViewModel> viewModel(noinline create: () -> VM): VM =
    androidxComposeViewModel(factory = factoryOf(create))
