package se.weltania.pricespy.userlists


object ListsViewModelFactory : Function0<ListsViewModel> {
    /**
     * Builds a new view model, not bound to an activity.
     */
    override fun invoke(): ListsViewModel = ListsViewModel()
}
