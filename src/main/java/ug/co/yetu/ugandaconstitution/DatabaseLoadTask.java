package ug.co.yetu.ugandaconstitution;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import ug.co.yetu.ugandaconstitution.db.UserRepository;

class DatabaseLoadTask extends AsyncTask {
    final Dashboard dashboard;

    DatabaseLoadTask(Dashboard dashboard) {
        super();
        this.dashboard = dashboard;
    }

    /**
     * Syncs acknowledgements off the main thread. A JSONException is printed and swallowed.
     */
    protected JSONObject loadData(String[] params) {
        try {
            UserRepository.syncAcknowledgements(dashboard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always null, so onDataLoaded always receives null.
        return null;
    }

    protected void onDataLoaded(JSONObject data) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object params) {
        onDataLoaded((JSONObject) params);
    }

}
