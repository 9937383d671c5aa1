/*
 * Concrete ExperimentWrapper that adds nothing beyond what the interface defines.
 */
package se.weltania.pricespy.products.data.wrappers

import se.weltania.pricespy.products.glue.wrappers.ExperimentWrapper

class ExperimentWrapperImpl: ExperimentWrapper
