package com.pelvora.telugu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows one education PDF. The file is "DNP Telugu/Education/<month name>/<title>_<state>.pdf" on
 * external storage, in the month folder MenuNavigation7Activity makes. A saved copy opens at once;
 * otherwise the link is downloaded first, with a progress dialog. The page counter goes to the
 * activity's title bar.
 */
public class EducationPdf extends Fragment implements OnPageChangeListener {

    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_STATE = "state";

    String link, title, state, folderName;
    File file;
    PDFView pdfView;
    TextView titleBar;

    /**
     * link is the PDF's address, title and state name the file; tag is not used.
     */
    public static EducationPdf createFor(String link, String title, String state, String tag) {
        EducationPdf fragment = new EducationPdf();
        Bundle args = new Bundle();
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.native_pdf, container, false);

        link = getArguments().getString(EXTRA_LINK);
        title = getArguments().getString(EXTRA_TITLE);
        state = getArguments().getString(EXTRA_STATE);

        // The host must be MenuNavigation7Activity; the title bar belongs to its layout.
        titleBar = getActivity().findViewById(R.id.titleBar);
        titleBar.setText(title);
        titleBar.setVisibility(View.VISIBLE);

        // No paper source to link to.
        TextView sourceLink = rootView.findViewById(R.id.sourceLink);
        sourceLink.setVisibility(View.GONE);

        pdfView = rootView.findViewById(R.id.pdfView);

        // The same month name as the folder MenuNavigation7Activity makes: the full name in the
        // default locale, e.g. "March".
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(cal.getTime());
        folderName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "DNP Telugu" + File.separator + "Education" + File.separator + month_name;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(folderName).mkdirs();
        } else {
            Log.d("DNP Telugu", "No SDCARD");
        }

        file = new File(folderName + File.separator + title + "_" + state + ".pdf");

        // A saved copy needs no network.
        if (file.exists()) {
            viewPdfFile();
        } else if (!isConnected(getActivity())) {
            Toast.makeText(getActivity(), "Connect to internet", Toast.LENGTH_LONG).show();
        } else {
            new DownloadFile().execute(link);
        }

        return rootView;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based: page 0 of 12 shows "Pg. 1/12".
        titleBar.setText("Pg. " + String.valueOf(page + 1) + "/" + String.valueOf(pageCount));
    }

    public void viewPdfFile() {
        pdfView.fromFile(file)
                .onPageChange(this)
                .password(getResources().getString(R.string.peertopeer))
                .enableAnnotationRendering(true)
                .spacing(20)
                .load();
    }

    /**
     * Returns true only when there is an active network and a Wi-Fi or mobile link is connected or
     * connecting.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Downloads the link into a "Temp"-prefixed file beside the final one and renames it into
     * place only when the download is complete, so a file that exists is always a whole one. The
     * progress dialog can only be closed with its cancel button, which stops the download.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        View dialogView;
        File tempFile;
        private NumberProgressBar bnp;
        Dialog main_dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            tempFile = new File(folderName + File.separator + "Temp" + title + "_" + state + ".pdf");

            dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);

            main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
            main_dialog.setContentView(dialogView);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(main_dialog.getWindow().getAttributes());
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.30);

            TextView tv = dialogView.findViewById(R.id.header);
            tv.setText("Downloading... " + title);
            TextView status = dialogView.findViewById(R.id.status);
            status.setText(title);
            TextView paperSize = dialogView.findViewById(R.id.tvDownloadPerSize);
            paperSize.setVisibility(View.GONE);
            TextView description = dialogView.findViewById(R.id.desc);
            description.setText("you can Read offline after loading\n*Use 3G/WiFi for fast download.");
            ImageView cancelButton = dialogView.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After cancel(true) onPostExecute is skipped, so nothing is renamed.
                    cancel(true);
                    main_dialog.dismiss();
                    tempFile.delete();
                }
            });

            main_dialog.setCancelable(false);
            main_dialog.setCanceledOnTouchOutside(false);

            bnp = dialogView.findViewById(R.id.number_progress_bar);
            bnp.setProgress(0);
            bnp.setMax(100);
            main_dialog.show();
            main_dialog.getWindow().setAttributes(lp);
        }

        /**
         * Returns null when the whole file was written, or the error's text when it was not.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // -1 when the server does not say; the bar then stays at 0.
                int lengthOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(connection.getInputStream());
                OutputStream output = new FileOutputStream(tempFile);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    total += count;
                    if (lengthOfFile > 0) publishProgress((int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                if (isCancelled()) {
                    tempFile.delete();
                }
                return null;
            } catch (Exception e) {
                Log.e("Error", "Download failed: " + e);
                tempFile.delete();
                return e.toString();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            bnp.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String error) {
            main_dialog.dismiss();
            if (error != null) {
                Toast.makeText(getActivity(), "Download cancelled", Toast.LENGTH_SHORT).show();
                return;
            }
            tempFile.renameTo(file);
            if (file.exists()) {
                viewPdfFile();
            }
        }
    }
}
