/*
 * Runs each callback's workToDo in order on the background thread. Once all have finished, it
 * calls every onComplete on the UI thread, or every onCancelled if the task was cancelled.
 */
package com.evvolia.util;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {

	IAsyncCallback[] _params;

	@Override
	protected Boolean doInBackground(IAsyncCallback... params) {
		_params = params;
		for (IAsyncCallback task : params) {
			task.workToDo();
		}
		return true;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(true);
		for (IAsyncCallback task : _params) {
			task.onComplete();
		}
	}

	protected void onCancelled() {
		super.onCancelled();
		// _params is only set once doInBackground starts, so a cancel that comes before that finds
		// it null.
		if (_params == null) {
			return;
		}
		for (IAsyncCallback task : _params) {
			task.onCancelled();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
