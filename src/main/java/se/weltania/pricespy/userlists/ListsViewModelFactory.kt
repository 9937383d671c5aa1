package se.weltania.pricespy.userlists

import se.weltania.pricespy.PjApplication

object ListsViewModelFactory : Function0<ListsViewModel> {
    /**
     * Builds the view model from the application instance, not an activity.
     */
    override fun invoke(): ListsViewModel = ListsViewModel(PjApplication.getInstance())
}
