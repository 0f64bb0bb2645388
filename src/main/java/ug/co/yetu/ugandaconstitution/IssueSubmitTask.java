/*
 * Background task that posts an issue's title and message as JSON, together with the client and
 * request info. When the reply's status is 1, it clears the title and message held in the
 * dashboard's AppPreferences. doInBackground hands its arguments to submitIssue, and onPostExecute
 * passes the result to onIssueSubmitted on the UI thread.
 */
package ug.co.yetu.ugandaconstitution;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import ug.co.yetu.ugandaconstitution.db.UserRepository;
import ug.co.yetu.ugandaconstitution.utils.AppConstants;
import ug.co.yetu.ugandaconstitution.utils.JsonHttpClient;

class IssueSubmitTask extends AsyncTask {
    final Dashboard dashboard;

    IssueSubmitTask(Dashboard dashboard) {
        super();
        this.dashboard = dashboard;
    }

    /**
     * params[0] is the title and params[1] the message. The method returns null on every path, so
     * its only effect is clearing the preferences.
     */
    protected JSONObject submitIssue(String[] params) {

        JSONObject issue = null;

        try {
            JSONObject request = new JSONObject();
            request.put("tag", "issues");
            request.put("title", params[0]);
            request.put("message", params[1]);
            request.put("client", UserRepository.getClient(dashboard));
            request.put(AppConstants.REQUEST_INFO_KEY,
                    AppConstants.getRequestInfo(dashboard));

            JsonHttpClient client = new JsonHttpClient();
            System.out.println(request.toString());
            String response = client.postJson("http://api.example",
                    request);
            // No response (the post failed) or one that is not valid JSON (a printed
            // JSONException) leaves issue null.
            issue = response == null ? null : new JSONObject(response);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (issue != null) {
                if (issue.has(AppConstants.STATUS_KEY)) {

                    // The status arrives as a string and is parsed; for example, "1" gives 1, the
                    // only value that clears the saved issue.
                    int status = Integer.parseInt(issue
                            .getString(AppConstants.STATUS_KEY));

                    if (status == 1) {


                        dashboard.prefs.clearTitleAndMessage();
                    }

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    protected void onIssueSubmitted(JSONObject result) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitIssue((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onIssueSubmitted((JSONObject) result);
    }
}
