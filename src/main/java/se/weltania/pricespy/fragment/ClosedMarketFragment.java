/*
 * Shows a notice that a regional market has closed. onCreateView inflates the layout, sets the
 * current site's dynamic logo and picks a fixed message by the API site code. Only the codes "ie",
 * "it" and "pl" get a message; for any other code the switch matches nothing and the text view
 * keeps what the layout gives it.
 */
package se.weltania.pricespy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.FragmentBuilder;

public final class ClosedMarketFragment extends FragmentBase {
    public static ClosedMarketFragment newInstance() {
        // Runs a fresh instance through FragmentBuilder and casts the built result back to this
        // class, so the builder has to return a fragment of the type it was given.
        return (ClosedMarketFragment) new FragmentBuilder(new ClosedMarketFragment())
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.closed_market_fragment, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.text);

        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Both logo and message come from the site held by LocaleInfo when the view is created, so
        // a later site change shows only once the view is recreated.
        imageView.setImageResource(LocaleInfo.getSite().drawableLogoDynamic);
        // A switch on a String calls equals on it, so a null site code throws NullPointerException
        // here.
        switch (LocaleInfo.getApiSite()) {
            case "ie":
                textView.setText("We have decided to close down ShopSpotter Ireland. " +
                        "From 31 January you will not be able to compare prices or products in Ireland. " +
                        "However, ShopSpotter UK will still be open. We hope to see you here!");
                break;
            case "it":
                textView.setText("Ci dispiace tanto dover comunicare brutte notizie però" +
                        " abbiamo deciso di chiudere Risparmiolo Italia. Dal 31 gennaio non si potrà " +
                        "più paragonare prezzi e prodotti sul nostro sito. Comunque gli altri mercati" +
                        " dove siamo presenti sono ancora disponibili. Mille grazie a tutti i nostri " +
                        "visitatori ed utenti per tutto il sostegno!");
                break;
            case "pl":
                textView.setText("Choć nie jest to dla nas ani łatwe, ani przyjemne, " +
                        "zdecydowaliśmy się na zakończenie działalności Cenolandia w Polsce. " +
                        "Od 31 stycznia nie będziecie już mogli porównywać cen i produktów w naszym serwisie." +
                        " To jednak nie jest koniec! Ciągle działamy na innych rynkach, więc serdecznie zapraszamy. " +
                        "Dziękujemy wszystkim za pomoc, wsparcie i użytkowanie!");
                break;
        }

        return view;
    }
}
