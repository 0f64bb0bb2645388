/*
 * Runs UserRepository.syncAcknowledgements for the given Dashboard on AsyncTask's background
 * thread, then hands the result to an empty hook on the main thread.
 */
package ug.co.yetu.ugandaconstitution;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import ug.co.yetu.ugandaconstitution.db.UserRepository;

class AcknowledgementSyncTask extends AsyncTask {
    final Dashboard dashboard;

    AcknowledgementSyncTask(Dashboard dashboard) {
        super();
        this.dashboard = dashboard;
    }

    /**
     * Syncs acknowledgements off the main thread. A JSONException is printed and swallowed.
     */
    protected JSONObject syncAcknowledgements(String[] params) {
        try {
            UserRepository.syncAcknowledgements(dashboard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always null, so onAcknowledgementsSynced always receives null.
        return null;
    }

    protected void onAcknowledgementsSynced(JSONObject data) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the varargs array's runtime type to be String[]. Dashboard passes new
        // String[0] cast to Object[], which keeps that type, while a plain Object[] would throw
        // ClassCastException here.
        return syncAcknowledgements((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onAcknowledgementsSynced((JSONObject) result);
    }

}
