// Stands in for the Salesforce Marketing Cloud SDK's contact attributes (not served), under the name the
// app uses: a() opens an edit, whose a(key, value) sets an attribute and a() commits; d() gives the
// committed attributes.
package com.salesforce.marketingcloud.x;

import android.content.SharedPreferences;

import java.util.Map;

public class b_2 {

    private final SharedPreferences attributes;

    public b_2(SharedPreferences attributes) {
        this.attributes = attributes;
    }

    public Edit a() {
        return new Edit(attributes.edit());
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> d() {
        return (Map<String, String>) attributes.getAll();
    }

    public static class Edit {

        private final SharedPreferences.Editor editor;

        Edit(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Edit a(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void a() {
            editor.commit();
        }
    }
}
