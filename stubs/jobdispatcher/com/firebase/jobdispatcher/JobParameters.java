/*
 * Stand-in for firebase-jobdispatcher's JobParameters, which no registry here serves: what a job's
 * run is handed. The app reads none of it.
 */
package com.firebase.jobdispatcher;

public class JobParameters {
}
