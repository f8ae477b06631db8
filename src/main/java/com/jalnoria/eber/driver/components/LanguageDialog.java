/*
 * Abstract dialog that lists languages through LanguageAdapter. A tap on a row reports to the
 * subclass's onLanguageSelected, passing a name and a locale code read from two resource arrays at
 * the tapped position. A tap does not dismiss the dialog.
 */
package com.jalnoria.eber.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.jalnoria.eber.driver.adapter.LanguageAdapter;
import com.jalnoria.eber.driver.interfaces.RecyclerClickListener;
import com.jalnoria.eber.driver.interfaces.RecyclerTouchListener;
import com.safari.provider.R;

/**
 * Lists the app's languages; a tap answers the language's name and its locale code, taken from
 * the parallel language_name and language_code arrays.
 */
public abstract class LanguageDialog extends Dialog {

    public LanguageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        // Both arrays are read by the same position, so they must keep the same order as each
        // other and as the rows the adapter shows, or a tap answers a mismatched name and code.
        final TypedArray names = context.getResources().obtainTypedArray(R.array.language_name);
        final TypedArray codes = context.getResources().obtainTypedArray(R.array.language_code);
        RecyclerView languageList = (RecyclerView) findViewById(R.id.rcvLanguage);
        languageList.setLayoutManager(new LinearLayoutManager(context));
        languageList.setAdapter(new LanguageAdapter(context));
        languageList.addOnItemTouchListener(new RecyclerTouchListener(context, languageList,
                new RecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes both arrays directly, without any lookup through
                        // the adapter.
                        onLanguageSelected(names.getString(position), codes.getString(position));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
    }

    public abstract void onLanguageSelected(String languageName, String localeCode);
}
