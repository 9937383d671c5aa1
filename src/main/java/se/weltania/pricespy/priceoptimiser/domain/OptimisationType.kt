package se.weltania.pricespy.priceoptimiser.domain

/** Which plan the optimiser shows: the lowest total, or the fewest shops to buy from. */
enum class OptimisationType { CHEAPEST, FEWEST_SHOPS }
