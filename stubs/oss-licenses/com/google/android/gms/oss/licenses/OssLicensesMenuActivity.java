// Stand-in for play-services-oss-licenses: lists the licences named in the app's raw resource
// third_party_license_metadata ("offset:length name" per line, pointing into
// third_party_licenses); a tap shows the licence text.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] metadata = readRaw("third_party_license_metadata");
        byte[] licenses = readRaw("third_party_licenses");

        List<String> names = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String line : new String(metadata, StandardCharsets.UTF_8).split("\n")) {
            int space = line.indexOf(' ');
            int colon = line.indexOf(':');
            if (space < 0 || colon < 0 || colon > space) continue;
            int offset = Integer.parseInt(line.substring(0, colon).trim());
            int length = Integer.parseInt(line.substring(colon + 1, space).trim());
            if (offset < 0 || length < 0 || offset + length > licenses.length) continue;
            names.add(line.substring(space + 1).trim());
            texts.add(new String(licenses, offset, length, StandardCharsets.UTF_8));
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A tap shows the text in a dialog here, while the library opens a separate licence
        // activity instead.
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(texts.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(list);
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) return new byte[0];
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
