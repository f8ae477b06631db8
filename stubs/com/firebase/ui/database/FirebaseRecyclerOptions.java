package com.firebase.ui.database;

import com.google.firebase.database.DatabaseReference;

/**
 * Stand-in for FirebaseUI's FirebaseRecyclerOptions (Firebase is not served by the registry): the
 * path whose children an adapter shows, and the class each child is read as.
 */
public class FirebaseRecyclerOptions<T> {
    final DatabaseReference query;
    final Class<T> modelClass;

    private FirebaseRecyclerOptions(DatabaseReference query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {
        private DatabaseReference query;
        private Class<T> modelClass;

        public Builder<T> setQuery(DatabaseReference query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}
