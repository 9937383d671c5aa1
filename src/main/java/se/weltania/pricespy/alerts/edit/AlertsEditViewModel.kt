package se.weltania.pricespy.alerts.edit

import java.math.BigDecimal

/**
 * Result is rounded up to a whole number; 1000 becomes 990.
 */
fun BigDecimal.minusOnePercent() =
    this.subtract(this.divide(BigDecimal(100), 2)).setScale(0, BigDecimal.ROUND_CEILING)
