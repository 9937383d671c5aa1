/*
 * Builds and shows a custom bottom bar based on the Material BaseTransientBottomBar, and offers
 * ready-made messages for the app's screens. Every message takes the same path: make finds a
 * container through findSnackbarContainer, inflates the bar's layout into it and runs the caller's
 * setup block, and the caller then calls show on the result. When no container is found, the chain
 * yields null and nothing appears. The setup block sets text, type, duration and actions. Each
 * action adds a button that runs its code when pressed and then dismisses the bar with the action
 * event. The Helper object and the Companion extension functions are thin wrappers over this path
 * for Java and Kotlin callers.
 */
package se.weltania.pricespy.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.Sites
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.model.WritableMap
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.lists.List as ListModel
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.AskForRateHelper
import se.weltania.pricespy.databinding.MessageBarBinding
import se.weltania.pricespy.util.Navigation

/**
 * A message at the bottom of the screen (a Snackbar of our own layout): an icon for its type, the
 * text, a close button and any number of text actions. An action runs and then dismisses the bar.
 * make finds the container to show it in and returns null when there is none.
 */
class MessageBar private constructor(
    parent: ViewGroup,
    private val binding: MessageBarBinding
) : BaseTransientBottomBar<MessageBar>(parent.context, parent, binding.root, NoAnimation) {

  /**
   * The four kinds of message; setType maps each one to an icon and a background colour.
   */
  enum class Type {
    INFO, SUCCESS, WARNING, ERROR
  }

  /**
   * The text, as a property; setText does the same as a call.
   */
  var text: CharSequence?
    @JvmName("getTextValue") get() = binding.messageBarMessage.text
    /**
     * The text accessors are renamed for the JVM so they don't clash with the setText function,
     * which takes the same parameter.
     */
    @JvmName("setTextValue") set(value) {
      setText(value)
    }

  /**
   * The type, as a property; setType does the same as a call.
   */
  var type: Type
    get() = currentType
    /**
     * Renamed on the JVM for the same reason as the text setter, because setType(Type) also exists
     * as a function.
     */
    @JvmName("setTypeValue") set(value) {
      setType(value)
    }
  /**
   * Backing value for the type property; init sets it again through setType together with the icon
   * and colour.
   */
  private var currentType = Type.INFO

  /**
   * The labels of the actions added so far, in order.
   */
  val actionLabels = ArrayList<CharSequence?>()

  /**
   * Runs once per bar, after the superclass has wrapped binding.root in its own frame view.
   */
  init {
    // The bar draws its own background; the Snackbar frame around it stays transparent.
    view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    // The frame's padding is removed so the layout reaches the frame's edges.
    view.setPadding(0, 0, 0, 0)
    // Long by default; error, login, review and site warnings switch to LENGTH_INDEFINITE, so
    // those bars stay until they are dismissed or an action runs.
    setDuration(LENGTH_LONG)
    // The close button dismisses with the superclass's manual event, not DISMISS_EVENT_ACTION, and
    // askToReview's callback tells these two apart.
    binding.messageBarCloseButton.setOnClickListener { dismiss() }
    // Called instead of relying on currentType's default so that the icon and background colour
    // are applied before any caller changes the type.
    setType(Type.INFO)
  }

  /**
   * Returns this so that calls can be chained, as Java callers do.
   */
  fun setText(text: CharSequence?): MessageBar {
    binding.messageBarMessage.text = text
    return this
  }

  /**
   * Example: setType(Type.WARNING) shows Icon.alert and colours the root with
   * R.color.message_bar_warning, resolved from the bar's context.
   */
  fun setType(type: Type): MessageBar {
    currentType = type
    val (icon, colorRes) = when (type) {
      Type.INFO -> Icon.information_outline to R.color.message_bar_info
      Type.SUCCESS -> Icon.check to R.color.message_bar_success
      Type.WARNING -> Icon.alert to R.color.message_bar_warning
      Type.ERROR -> Icon.alert_circle to R.color.message_bar_error
    }
    binding.messageBarIcon.setIcon(icon)
    binding.root.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    return this
  }

  /**
   * Adds a text button that runs the action and then dismisses the bar.
   */
  fun addAction(label: CharSequence?, action: () -> Unit): MessageBar {
    // Labels are recorded in the same order as the buttons are appended, so actionLabels[i] is the
    // label of the i-th button.
    actionLabels.add(label)
    // Inflated with the button bar as parent for its layout params but not attached; it is added
    // explicitly below.
    val button = LayoutInflater.from(context)
        .inflate(R.layout.message_bar_action, binding.messageBarButtonBar, false) as MaterialButton
    button.text = label
    button.setOnClickListener {
      action()
      // Dispatched after the action has run, so listeners see DISMISS_EVENT_ACTION; askToReview
      // relies on this to skip its fallback tracking.
      dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
    }
    binding.messageBarButtonBar.addView(button)
    // This is the only place in this code that makes the button bar visible, so it appears once
    // the first action is added.
    binding.messageBarButtonBar.visibility = View.VISIBLE
    return this
  }

  /**
   * Registers the callback with the superclass; each call adds another callback and does not
   * replace the earlier ones.
   */
  fun setListener(callback: BaseCallback<MessageBar>): MessageBar {
    addCallback(callback)
    return this
  }

  /**
   * Both methods are empty, so the bar's content is not animated when it comes in or goes out.
   */
  private object NoAnimation : ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) {}
    override fun animateContentOut(delay: Int, duration: Int) {}
  }

  companion object {
    /**
     * Builds a bar in the container found from the context and view (see findSnackbarContainer)
     * and lets builderFunction set it up; null when no container can be found.
     */
    @JvmStatic
    @JvmOverloads
    fun make(
        activity: Context?,
        referenceView: View? = null,
        builderFunction: MessageBar.() -> Unit = {}
    ): MessageBar? {
      // Returns null when both context and view are null or when no container is found, which is
      // why every caller ends with ?.show().
      val container = findSnackbarContainer(activity, referenceView) ?: return null
      // Uses the container's context and parent for layout params but does not attach the view;
      // the superclass adds it when the bar is shown.
      val binding = MessageBarBinding.inflate(LayoutInflater.from(container.context), container, false)
      // builderFunction runs with the bar as receiver, so inside it this.context is the bar's
      // context.
      return MessageBar(container, binding).apply(builderFunction)
    }
  }

  /**
   * The messages the Java screens show.
   */
  object Helper {
    /**
     * Java entry point that delegates to the Companion error overload with no reference view.
     */
    @JvmStatic
    fun showErrorWithSupport(activity: Activity?, @StringRes messageRes: Int, showContactSupport: Boolean) {
      MessageBar.error(activity, null, messageRes, showContactSupport)
    }

    /**
     * The message with actions to log in or register.
     */
    @JvmStatic
    fun loginRequired(context: Context?, @StringRes messageRes: Int) {
      // Both actions lead to Navigation.startLoginUi with the bar's context.
      make(context) {
        setText(this.context.getString(messageRes))
        addAction(this.context.getString(R.string.button_login)) { Navigation.startLoginUi(this.context) }
        addAction(this.context.getString(R.string.register_account)) { Navigation.startLoginUi(this.context) }
      }?.show()
    }

    /**
     * An error that stays until dismissed, with an action to log in.
     */
    @JvmStatic
    fun loginRequiredErrorWithLoginButton(activity: Activity?, @StringRes messageRes: Int) {
      // Error type and indefinite duration, so the bar stays until the user closes it or taps the
      // login action.
      make(activity) {
        setText(this.context.getString(messageRes))
        setType(Type.ERROR)
        setDuration(LENGTH_INDEFINITE)
        addAction(this.context.getString(R.string.button_login)) { Navigation.startLoginUi(this.context) }
      }?.show()
    }

    /**
     * The message with an action that opens the list.
     */
    @JvmStatic
    fun addedToList(context: Context?, list: ListModel, referenceView: View?, message: CharSequence?) {
      // The message text comes from the caller; only the action that opens the list is added here.
      make(context, referenceView) {
        setText(message)
        addAction(this.context.getString(R.string.lists__go_to_list)) { openList(this.context, list) }
      }?.show()
    }

    /**
     * A null location is replaced before the call because the Kotlin overload takes a non-null
     * String.
     */
    @JvmStatic
    fun undoDelete(context: Context?, undoLocation: String?) {
      MessageBar.undoDelete(context, null, undoLocation ?: "")
    }
  }
}

private fun openList(context: Context, list: ListModel) {
  Navigation.Helper.listItems(context, Uri.parse("pj://activity/lists_me/${list.id}/items"), list, null)
}

/**
 * "Added 3 items to Wishlist" (or the one item's name), with an action that opens the list.
 */
fun MessageBar.Companion.addedToList(
  context: Context? = null,
  referenceView: View? = null,
  items: Array<ListItem>,
  list: ListModel
): Unit? {
  // One item uses added_item_to_list with that item's name; any other count, including zero, uses
  // added_number_of_items_to_list with the count as text, for example "3".
  return MessageBar.make(context, referenceView) {
    val text = if (items.size == 1) {
      this.context.getString(R.string.added_item_to_list, items[0].name, list.name)
    } else {
      this.context.getString(R.string.added_number_of_items_to_list, items.size.toString(), list.name)
    }
    setText(text)
    addAction(this.context.getString(R.string.lists__go_to_list)) { openList(this.context, list) }
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.addedToAlerts(
  context: Context? = null,
  referenceView: View? = null,
  alert: Alert,
  showNavigateActions: Boolean = true,
  launcher: ActivityResultLauncher<Intent>? = null
): Unit? {
  return MessageBar.make(context, referenceView) {
    val text: StringBuilder = StringBuilder()
    text.append(this.context?.getString(R.string.alert__created) ?: "")
    text.append(" ")

    // Email and push together pick the combined string, otherwise email alone or push alone; with
    // a null alertBy or neither flag set, the text is just the created string plus a space.
    val alertBy = alert.alertBy
    if (alertBy?.email == true && alertBy.push == true) {
      text.append(this.context?.getString(R.string.alert__notify_by_email_push))
    } else if (alertBy?.email == true) {
      text.append(this.context?.getString(R.string.alert__notify_by_email))
    } else if (alertBy?.push == true) {
      text.append(this.context?.getString(R.string.alert__notify_by_push))
    }
    setText(text.toString())
    // The two navigation actions are added only when the experiment flag and showNavigateActions
    // are both true.
    if (ExperimentManager.isLoginEnabled() && showNavigateActions) {
      addAction(this.context?.getString(R.string.alerts__navigate_to)) { Navigation.Helper.alertsList(this.context) }
      addAction(this.context?.getString(R.string.edit)) { Navigation.Helper.alertEdit(this.context!!, alert, launcher) }
    }
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.askToReview(
  context: Context? = null,
  referenceView: View? = null
): Unit? {
  return MessageBar.make(context, referenceView) {
    // Indefinite, so the question stays until one of the three answers or another kind of
    // dismissal.
    setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
    setText(this.context?.getString(R.string.market_rating_alert_title))
    addAction(this.context?.getString(R.string.market_rating_alert_never)) {
      Tracking.trackEvent("rate", "never")
      AskForRateHelper.getInstance(this.context).neverShowAgain(this.context)
    }
    addAction(this.context?.getString(R.string.market_rating_alert_later)) {
      Tracking.trackEvent("rate", "later")
      AskForRateHelper.getInstance(this.context).remindMeLater(this.context)
    }
    addAction(this.context?.getString(R.string.market_rating_alert_now)) {
      Tracking.trackEvent("rate", "rate")
      AskForRateHelper.getInstance(this.context).sendToRating(this.context)
    }
    // Any dismissal other than an action, such as the close button or a swipe, counts as "later":
    // it is tracked and remindMeLater is called. Action dismissals are skipped because each action
    // has already recorded its own choice.
    setListener(object : BaseTransientBottomBar.BaseCallback<MessageBar>() {
      override fun onDismissed(transientBottomBar: MessageBar?, event: Int) {
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
          Tracking.trackEvent("rate", "later")
          // this@make is needed because, inside the anonymous callback, this is the callback and
          // not the bar.
          AskForRateHelper.getInstance(this@make.context).remindMeLater(this@make.context)
        }
      }
    })
  }?.show()
}

/**
 * showContactSupport defaults from messageRes: the default error_message gives true and any other
 * message gives false unless the caller passes it.
 */
@JvmOverloads
fun MessageBar.Companion.error(
  context: Context? = null,
  referenceView: View? = null,
  @StringRes messageRes: Int = R.string.error_message,
  showContactSupport: Boolean = messageRes == R.string.error_message
): Unit? {
  return MessageBar.make(context, referenceView) {
    setText(this.context?.getString(messageRes))
    setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
    setType(MessageBar.Type.ERROR)
    if (showContactSupport) {
      addAction(this.context?.getString(R.string.contact_support)) {
        Navigation.Helper.contactUs(this.context)
      }
    }
  }?.show()
}

/**
 * The error [textId] on [activity]'s screen; with [finishOnDismiss] the screen closes once the bar
 * is dismissed.
 */
fun MessageBar.Companion.error(
  activity: Activity,
  @StringRes textId: Int,
  finishOnDismiss: Boolean = false
): Unit? {
  // No reference view, so the container is looked up from the activity's content view.
  return MessageBar.make(activity) {
    setText(activity.getString(textId))
    setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
    setType(MessageBar.Type.ERROR)
    if (finishOnDismiss) {
      // The callback finishes the activity on every dismissal, whether from the close button, an
      // action or a timeout.
      addCallback(object : BaseTransientBottomBar.BaseCallback<MessageBar>() {
        override fun onDismissed(transientBottomBar: MessageBar?, event: Int) = activity.finish()
      })
    }
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.infoBox(
  context: Context? = null,
  referenceView: View? = null,
  info: String
): Unit? {
  return MessageBar.make(context, referenceView) {
    setText(info)
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.loginRequired(
  context: Context? = null,
  referenceView: View? = null
): Unit? {
  return MessageBar.make(context, referenceView) {
    setText(this.context?.getString(R.string.login_required))
    addAction(this.context?.getString(R.string.button_login)) { Navigation.Helper.startLoginUi(this.context) }
    addAction(this.context?.getString(R.string.register_account)) { Navigation.Helper.startLoginUi(this.context) }
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.shopNotFeatured(
  context: Context? = null,
  referenceView: View? = null
): Unit? {
  return MessageBar.make(context, referenceView) {
    setText(this.context?.getString(R.string.store_not_featured_message))
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.undoDelete(
  context: Context? = null,
  referenceView: View? = null,
  objectName: String,
  onUndoClick: () -> Unit
): Unit? {
  return MessageBar.make(context, referenceView) {
    // The text is the removed string, a colon and the object name joined directly.
    setText(this.context?.getString(R.string.removed) + ": " + objectName)
    // onUndoClick becomes the action, so the bar is dismissed right after it runs.
    addAction(this.context?.getString(R.string.button_undo), onUndoClick)
  }?.show()
}

@JvmOverloads
fun MessageBar.Companion.undoDelete(
  context: Context? = null,
  referenceView: View? = null,
  undoLocation: String
): Unit? {
  return MessageBar.make(context, referenceView) {
    val text = StringBuilder()
    text.append(this.context?.getString(R.string.removed) ?: "")
    (this.context as? ActivityBase)?.undoDeleteObjectName?.let {
      text.append(": " + it)
    }

    setText(text.toString())
    addAction(this.context?.getString(R.string.button_undo)) {
      // Passes an empty WritableMap and the undo location to ApiHelper.create; its callback then
      // reports success to the hosting ActivityBase, if there is one.
      ApiHelper.create(this.context, WritableMap(), undoLocation) {
        (this.context as? ActivityBase)?.undoDeleteSuccess()
      }
    }

  }?.show()
}

fun MessageBar.Companion.warnTemporaryApi(
  context: Context? = null,
  referenceView: View? = null,
  switchSiteCode: String?,
  defaultSiteCode: String?,
  onNewDefault: () -> Unit,
  onUserDefault: () -> Unit
): Unit? {
  // Warning type and indefinite duration; each action label joins a prefix string with the site's
  // full name from Sites.
  return MessageBar.make(context, referenceView) {
    setText(this.context?.getString(R.string.locale__wrong_api_description))
    setType(MessageBar.Type.WARNING)
    setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
    val defaultSiteName = this.context?.getString(R.string.locale__set_default) ?: ""
    addAction(defaultSiteName + ": " + Sites.get(defaultSiteCode)?.fullSiteName, onNewDefault)
    val switchSiteName = this.context?.getString(R.string.locale__switch_to) ?: ""
    addAction(switchSiteName + ": " + Sites.get(switchSiteCode)?.fullSiteName, onUserDefault)
  }?.show()
}

// Looks for a CoordinatorLayout among the children, descending at most maxDepth levels.
fun findCoordinatorContainer(children: Sequence<View>, depth: Int, maxDepth: Int = 2): ViewGroup? =
    children
        .firstOrNull { it is CoordinatorLayout }
        ?.let { it as? ViewGroup }
        ?: if (depth < maxDepth) {
          // When no direct child is a CoordinatorLayout and depth allows it, each child ViewGroup
          // is searched one level deeper. The sequence is lazy, so the search stops at the first
          // match. Starting at depth 0 with maxDepth 2, it checks three levels below the given
          // children's parent.
          children.mapNotNull {
            (it as? ViewGroup)?.let {
              findCoordinatorContainer(
                  it.children, depth + 1, maxDepth
              )
            }
          }.firstOrNull { it is CoordinatorLayout }
        } else {
          // At maxDepth the search stops without descending further.
          null
        }


// Walks up from the view to a CoordinatorLayout, the content frame or the root view group.
fun findAncestorContainer(referenceView: View?): ViewGroup? =
    if (referenceView == null) null
    else if (referenceView is CoordinatorLayout)
      /**
       * Checks run in order: a CoordinatorLayout, then the activity content frame, then a
       * parentless ViewGroup treated as the root; otherwise the search climbs to the parent.
       */
      referenceView
    else if (referenceView is FrameLayout && referenceView.id == android.R.id.content)
      referenceView
    else if (referenceView.parent == null && referenceView is ViewGroup)
      /**
       * Reached at the top of a detached or root hierarchy; a parent that is not a View ends the
       * climb with null.
       */
      referenceView
    else
      findAncestorContainer(referenceView.parent as? View)

// Picks the container to show the bar in, preferring the view's hierarchy over the activity content.
fun findSnackbarContainer(context: Context?, view: View?): ViewGroup? =
    if (context == null && view == null)
      null
    else {
      // The view's own context, when present, replaces the one passed in.
      var context = context
      if (view != null) {
        view.context?.let { context = it }
      }

      // A content container is found only when the chosen context is an Activity.
      val contentContainer = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content)
      // Preference order: an ancestor of the view, then a CoordinatorLayout up to two levels below
      // the content frame, then the content frame itself.
      findAncestorContainer(view)
          ?: contentContainer?.let { findCoordinatorContainer(it.children, 0) }
          ?: contentContainer
    }
