/*
 * Lets the user name and create a new list from a recycler row holding an input field and a save
 * button. Focus, debounced text and editor-action streams drive the hint, the button's visibility
 * and submission. A submit, from the button or the keyboard, sends a new List to the "me/lists"
 * endpoint. On success it clears the form and inserts the first returned list as a ListRowList
 * directly below this row. The creating flag blocks duplicate submits while a request is pending.
 */
package se.weltania.pricespy.userlists.ui.listrows;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiHelper;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.lists.List;
import se.weltania.pricespy.api.model.lists.ListList;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.AnimationHelper;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.UIUtils;

/**
 * Shows the "create list" row
 */
public class ListRowListCreate extends RecycleRow<ListRowListCreate.ViewHolderChild> {

    /**
     * Kept so a rebind can dispose the old text subscription before subscribing to the new
     * holder's field. Otherwise two subscriptions would both drive the save button.
     */
    public Disposable textChangeDisposable;
    /**
     * Set when a create request starts. Cleared by the response and error listeners and on every
     * rebind.
     */
    public boolean creating = false;

    public ListRowListCreate() {}

    public ListRowListCreate(FragmentListBaseRecycle fragment) {
        // The row has no item, so getItem returns null.
        super(fragment, R.layout.list_item_create_list, null);
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public EditText nameInput;
        public TextInputLayout nameWrapper;
        public Button saveButton;

        public ViewHolderChild(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.nameInput = (EditText)view.findViewById(R.id.editListName);
        vh.nameWrapper = (TextInputLayout)view.findViewById(R.id.editListNameWrapper);
        vh.saveButton = (Button)view.findViewById(R.id.buttonSave);
        return vh;
    }

    /**
     * Sets up the row
     */
    @Override
    public void populateItem(ViewHolderChild vh) {
        // Each bind clears the flag, so a request still pending from before the bind no longer
        // blocks a new submit.
        creating = false;
        vh.nameWrapper.setHint(getHintText(vh));
        // The save button starts hidden; onTextChange fades it in once the field has text.
        vh.saveButton.setVisibility(View.GONE);
        vh.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreate(ListRowListCreate.this);
            }
        });
        RxView.focusChanges(vh.nameInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFocusChange);

        if (textChangeDisposable != null) {
            textChangeDisposable.dispose();
        }
        // Visibility updates only after typing pauses for 150 ms. Debounce delivers on RxJava's
        // computation scheduler, so observeOn is needed before views are touched.
        textChangeDisposable = RxTextView.textChangeEvents(vh.nameInput)
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextChange);

        // Any editor action, such as the keyboard's done key, submits through createList, the same
        // path as the save button.
        RxTextView.editorActionEvents(vh.nameInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditorAction);
    }

    /**
     * Example: an empty, unfocused field shows the "create list" hint. Focusing it, or typing into
     * it, switches to the name-header hint.
     */
    public final CharSequence getHintText(ViewHolderChild vh) {
        if (vh.nameInput.length() == 0 && !vh.nameInput.isFocused()) {
            return Resource.String(getContext(), R.string.lists__create_list);
        } else {
            return Resource.String(getContext(), R.string.lists__name_header);
        }
    }

    /**
     * Ignores hasFocus and reads the field's current focus through getHintText.
     */
    private void onFocusChange(Boolean hasFocus) throws Throwable {
        getViewHolder().nameWrapper.setHint(getHintText(getViewHolder()));
        if (getViewHolder().nameInput.length() == 0) {
            // Append a char and clear it again while the field is empty
            getViewHolder().nameInput.append(" ");
            getViewHolder().nameInput.setText("");
        }
    }

    /**
     * Update state
     */
    private void onTextChange(TextViewTextChangeEvent event) throws Throwable {
        String value = event.getText().toString();
        // TextUtils.isEmpty counts whitespace as text, so a single space shows the button.
        AnimationHelper.setVisibleFade(getViewHolder().saveButton, !TextUtils.isEmpty(value));
    }

    private void onEditorAction(TextViewEditorActionEvent event) throws Throwable {
        createList();
    }

    /**
     * User wants to create list
     */
    public final void createList() {
        // A second call while a request is pending returns here. The flag is cleared by the
        // response and error listeners, or by the next bind.
        if (creating) {
            return;
        }
        creating = true;

        List item = new List(String.valueOf(getViewHolder().nameInput.getText()));
        if (TextUtils.isEmpty(item.name)) {
            // An empty field creates a list with the default name instead of failing.
            item.name = List.getDefaultListName(getContext());
        }

        if (Config.isDeveloperMode()) {
            new Gson().toJson(item.getCreateValues());
        }

        // The response is parsed as a ListList. The listeners run later, after createList has
        // returned.
        new ApiHelper<ListList>().createGeneric(item, ApiUri.buildFrom("me", "lists"),
                new Response.Listener<ListList>() {
                    @Override
                    public void onResponse(ListList response) {
                        setCreating(ListRowListCreate.this, false);
                        // The row may be unbound by the time the response arrives, so the form is
                        // only reset while a holder and field still exist.
                        if (getViewHolder() != null && getViewHolder().nameInput != null) {
                            // Reset form
                            getViewHolder().nameInput.setText("");
                            UIUtils.hideSoftKeyboard(getContext(), getViewHolder().nameInput.getWindowToken());
                            getViewHolder().nameInput.clearFocus();
                        }
                        // Get created list if any
                        if (response.getItemsCount() > 0) {
                            List item = response.items[0];
                            if (item != null) {
                                // Add to recycler view
                                ListRowList row = new ListRowList(getCreateContext(ListRowListCreate.this), item, null, null);
                                getAdapter().addItem(getPosition()+1, row);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed create frees the row for the next submit.
                        setCreating(ListRowListCreate.this, false);
                        // The error is reported through ApiHelper's default listener with the
                        // "could not create item" message.
                        ApiHelper.defaultErrorListener(getContext(), Resource.String(getContext(), R.string.error__could_not_create_item).toString()).onErrorResponse(error);
                    }
                }, ListList.class);

        // Both tracking events fire once the request is queued, whatever its outcome.
        trackEvent("user", "list", "create");
        Tracking.trackEvent("Internal link", "Create new list");
    }

    /**
     * Creates the list of the given row
     */
    public static void requestCreate(ListRowListCreate row) {
        // Used from the anonymous click listener; same effect as calling createList.
        row.createList();
    }

    /**
     * Sets the creating flag of the given row
     */
    public static boolean setCreating(ListRowListCreate row, boolean value) {
        // Returns the value it just stored.
        row.creating = value;
        return value;
    }

    /**
     * Returns the context of the given row
     */
    public static Context getCreateContext(ListRowListCreate row) {
        // Supplies the row's context to build the new ListRowList inside the response listener.
        return row.ctx;
    }

    /**
     * Gets item
     */
    @Override
    public List getItem() {
        return (List)item;
    }

    @Override
    public long getItemId() {
        return getItem().id;
    }

    @Override
    public Type getType() {
        return Type.HEADER_ALSO_NO_CONTENT;
    }

}
