/*
 * Builds the remote-config use case from the application context and GlobalScope; being a function
 * type, its instance serves as ExperimentManager's lazy initializer.
 */
package se.weltania.pricespy.experiments

import kotlinx.coroutines.GlobalScope
import se.weltania.pricespy.PjApplication

class FetchRemoteConfigUseCaseFactory : () -> FetchRemoteConfigUseCaseImpl {

  override operator fun invoke(): FetchRemoteConfigUseCaseImpl {
      return FetchRemoteConfigUseCaseImpl(
          PjApplication.getApplicationContext(),
          scope = GlobalScope
      )
  }

  companion object {
      val instance: FetchRemoteConfigUseCaseFactory =
          FetchRemoteConfigUseCaseFactory()
  }
}
