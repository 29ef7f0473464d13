// Stands in for the Salesforce Marketing Cloud SDK's registration manager (not served), for the contact's
// attributes: edit() opens an edit, whose setAttribute(key, value) sets an attribute and commit() commits;
// getAttributes() gives the committed attributes.
package com.salesforce.marketingcloud.registration;

import android.content.SharedPreferences;

import java.util.Map;

public class RegistrationManager {

    private final SharedPreferences attributes;

    public RegistrationManager(SharedPreferences attributes) {
        this.attributes = attributes;
    }

    public Editor edit() {
        return new Editor(attributes.edit());
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getAttributes() {
        return (Map<String, String>) attributes.getAll();
    }

    public static class Editor {

        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor setAttribute(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void commit() {
            // Writes to local preferences only; the Marketing Cloud SDK also sends changed
            // attributes to its servers.
            editor.commit();
        }
    }
}
