/*
 * Keeps an application log as a text file in the app's internal files directory, filtered by the
 * level set in the account's chat settings. Each entry is a timestamped line with a one-letter
 * level; when the file grows past 512 KB the earlier half is dropped and the rest is written back
 * after a fresh header. SendLogReport uploads the whole file and on success removes only the
 * uploaded text. The context and account are static and are set by the constructor, so until one
 * instance is built getFileRoot yields null and every log call writes nothing.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.models.ApiRequest.uploadLogRequest;
import com.telnera.dev.orange.models.UpdateResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class ITPLog {
    /**
     * The values match the android.util.Log priorities and rise with severity, which the level
     * filter in Log relies on.
     */
    public static final int    VERBOSE = 2;
    public static final int    DEBUG   = 3;
    public static final int    INFO    = 4;
    public static final int    WARN    = 5;
    public static final int    ERROR   = 6;
    public static final int    ASSERT   = 7;

    public static final String LOG_FILE_FOLDER = "ITP";
    public static final String LOG_FILE_NAME = "ITPErrorLog.txt";
    /**
     * Once the file is larger than this, the next writeLog halves it before appending.
     */
    public static final int    FILE_LIMIT    = 512 * 1024; // 512 KB
    private static TelephonyServiceInterface telephonyServiceInterface;

    private static Context context ;

    /**
     * Filled by dependency injection during the constructor and then copied to the static field
     * used by the static methods.
     */
    @Inject
    Account account1;
    private static Account account;

    /**
     * inject must run before the copy, otherwise the static account would be set to null.
     */
    public ITPLog(Context context) {
        ITPLog.context = context;
        ((ItpApp) context.getApplicationContext()).getAppComponent().inject(this);
        account = account1;
    }

    /**
     * Replaces the account whose chat settings decide the log level.
     */
    public static void setAccount(Account account) {
        ITPLog.account = account;
    }

    public static void Log(int level, String message) {

        Log(level, null, message);
    }

    public static void clearLog() {
        try {
            File file = getFileRoot();
            if(file == null) return;
            file = new File(file, LOG_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        }
        catch(Exception e){
            ItpApp.getCrashlytics().log(e.toString());
        }
    }

    /**
     * The threshold defaults to INFO when there is no account or chat settings; with a threshold
     * of 4, a DEBUG message at 3 is dropped and WARN at 5 is written.
     */
    public static void Log(int level, String tag, String message) {
        int chatLogLevel = INFO;
        if(account != null && account.getChatSettings() != null) {
            chatLogLevel = account.getChatSettings().getLogLevel();
        }

        if(level >= chatLogLevel) {
            try {
                writeLog(level, tag, message);
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                ItpApp.getCrashlytics().log(e.toString());
            }
        }
    }

    /**
     * Example: a 10-character log keeps characters 5 to 8, so about the later half remains; the
     * file is deleted and the kept text is written back after a new header line.
     */
    public static void handleFileSizeLimit() throws IOException {
        try {
            String logData = readLog();

            // remove the first 50% of the file
            String newLogData = logData.substring(logData.length() / 2, logData.length() - 1);

            // replace the existing file
            clearLog();

            File file = getFileRoot();
            if (file == null) {
                return;
            }
            rewriteLog(newLogData);
        } catch (Exception e) {
            ItpApp.getCrashlytics().log(e.toString());
        }
    }

    /**
     * The stack trace is logged at ERROR under the tag "Exception", so it still passes the level
     * filter like any other entry.
     */
    public static void LogException(Exception e, String message) {
        // write the stack trace to the buffer
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);

        // log the exception
        Log(ERROR, "Exception", message + " StackTrace: " + writer.toString());
    }

    /**
     * The File object is used only to check existence and size; the write itself goes through
     * openFileOutput by name into the same directory.
     */
    public static void writeLog(int level, String tag, String message) throws IOException {
        File file = getFileRoot();
        if(file == null) return;

        file = new File(file, LOG_FILE_NAME);
        if (file.exists() && file.length() > FILE_LIMIT) {
            handleFileSizeLimit();
            file = new File(file.getParent(), LOG_FILE_NAME);
        }


        // Checked after any halving, and a halved file already exists with its header, so the
        // header is not written twice.
        final boolean fileIsNewFlag = !file.exists();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss:SSS");
        Date date = new Date();

        try {
            FileOutputStream stream = context.openFileOutput(file.getName(), Context.MODE_APPEND);
            OutputStreamWriter writer = new OutputStreamWriter(stream);

            // store the first message in the file as program info
            if (fileIsNewFlag) {
                try {
                    String versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
                    // The header line is written only when the version name is not empty.
                    if (!TextUtils.isEmpty(versionName)) {
                        //noinspection ConstantConditions
                        writer.write(String.format("%s [%s] %s \r\n", sdf.format(date), getLogLevelText(INFO), "New Log File Created, App Version " + versionName));
                    }
                }
                catch(PackageManager.NameNotFoundException nfe){
                    // nothing to write
                }
            }

            // A tag, when given, appears in parentheses between the level and the message; each
            // entry ends with CRLF.
            if(TextUtils.isEmpty(tag)) {
                writer.write(String.format("%s [%s] %s \r\n",
                        sdf.format(date),
                        getLogLevelText(level),
                        message) );
            } else {
                writer.write(String.format("%s [%s] (%s) %s \r\n",
                        sdf.format(date),
                        getLogLevelText(level),
                        tag,
                        message) );
            }
            writer.flush();
            writer.close();
       } catch (Exception e) {
           // Write errors go to the Android log only, not to this file.
           Log.d("yz",e.toString());
       }

    }

    /**
     * Uploads the whole log with the device's unique ID. The uploaded part of the local log is
     * cleared only when the upload succeeds, so after a failure it stays.
     */
    public static void SendLogReport( Context context, Account account, ApiClient apiClient) {
        try {
            telephonyServiceInterface = new TelephonyServiceInterface(context);
            String deviceID = telephonyServiceInterface.getUniqueID();


            // Submit the log to the server
            final String logData = readLog();
            apiClient.uploadLog(
                    new uploadLogRequest(
                            account.getAccountNum(),
                            "-1",
                            deviceID,
                            logData),
                    new Callback<UpdateResponse>() {
                        @Override
                        public void success(UpdateResponse updateResponse, Response response) {
                            // clear the uploaded part of the local log, keeping lines written since
                            String current = ITPLog.readLog();
                            // If the log was halved or cleared between reading and success, it no
                            // longer starts with the uploaded text and is cleared completely; for
                            // example, 100 uploaded characters inside a current 130-character log
                            // leave the last 30.
                            String remainder = current.startsWith(logData) ? current.substring(logData.length()) : "";
                            ITPLog.clearLog();
                            if (!remainder.isEmpty()) {
                                rewriteLog(remainder);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }

                    });
        }
        catch(Exception e){
            ItpApp.getCrashlytics().log(e.toString());
        }
    }

    /**
     * Returns the app's files directory, or null when it cannot be obtained, for instance when no
     * context has been set yet.
     */
    public static File getFileRoot(){
        File file = null;
        try {
            file = context.getFilesDir();
        }
        catch(Exception | Error e){
            // no files directory available
        }

        if(file != null) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Lines are joined with "\n" whatever their original endings; a missing file gives an empty
     * string, while a missing files directory gives a fixed error message.
     */
    public static String readLog() {
        StringBuilder returnString = new StringBuilder();

        try {
            File file = getFileRoot();
            if(file == null) return "readLog: Error Reading Log";
            file = new File(file, LOG_FILE_NAME);
            try {
                FileInputStream stream = context.openFileInput(file.getName());

                BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                String line;

                while ((line = in.readLine()) != null) {
                    returnString.append(line);
                    returnString.append("\n");
                }
                in.close();

            } catch (IOException ex) {
                ItpApp.getCrashlytics().log(ex.toString());
            } catch(Exception e){
                ItpApp.getCrashlytics().log(e.toString());
            }
        }
        catch(Exception e){
            ItpApp.getCrashlytics().log(e.toString());
        }

        return returnString.toString();
    }

    /**
     * Writes text after the top line into the log file. openFileOutput takes only a name and
     * writes under getFilesDir(), the same directory getFileRoot returns.
     */
    private static void rewriteLog(String text) {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput(LOG_FILE_NAME, Context.MODE_APPEND));
            writeTopLine(writer);
            writer.write(text);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            ItpApp.getCrashlytics().log(e.toString());
        }
    }

    /**
     * Any level outside 2 to 7 gives an empty letter, so the entry shows "[]".
     */
    public static String getLogLevelText(int msgLevel) {
        switch(msgLevel) {
            case VERBOSE :
                return "V";
            case DEBUG :
                return "D";
            case INFO :
                return "I";
            case WARN :
                return "W";
            case ERROR :
                return "E";
            case ASSERT:
                return "A";
            default :
                return "";
        }
    }

    /**
     * Writes the same header that writeLog puts at the top of a new file, and writes nothing when
     * the version name cannot be read or is empty.
     */
    private static void writeTopLine(OutputStreamWriter writer) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss:SSS");
        Date date = new Date();

        try {
            java.lang.String versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName))
                //noinspection ConstantConditions
                writer.write(String.format("%s [%s] %s \r\n", sdf.format(date), getLogLevelText(INFO), "New Log File Created, App Version " + versionName));
        }
        catch(PackageManager.NameNotFoundException | IOException nfe){
            // nothing to write
        }

    }
}
