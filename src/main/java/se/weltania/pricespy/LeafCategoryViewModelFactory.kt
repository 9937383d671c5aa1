/*
 * Registers a Koin factory for LeafCategoryViewModel, which needs the starting Category passed as
 * a parameter when the view model is requested. A missing Category throws
 * DefinitionParameterException. Only the favorites repository comes from the container.
 */
package se.weltania.pricespy

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.ext.getFullName
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.categories.leaf.LeafCategoryNavigator
import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.categories.repo.DefaultCategoriesRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo

/**
 * LeafCategoryNavigator.create gets the context value, resolved once right here.
 * DefaultPreferencesRepo instead gets a bound reference it can invoke later.
 */
fun Module.declareLeafCategoryViewModel() = viewModel<LeafCategoryViewModel> { params ->
    LeafCategoryViewModel(
        initialCategory = params.getOrNull(Category::class)
            ?: throw DefinitionParameterException("No value found for type '${Category::class.getFullName()}'"),
        categoriesRepo = DefaultCategoriesRepo(),
        preferencesRepo = DefaultPreferencesRepo(this::androidContext),
        appNavigator = LeafCategoryNavigator.create(androidContext()),
        favoritesRepo = get()
    )
}
