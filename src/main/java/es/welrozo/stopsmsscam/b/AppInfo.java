/*
 * Holds the label, package, version, icon and requested permissions of one package. From these it
 * decides whether the permission set is risky, builds a localized description of the relevant
 * permissions, and checks the trusted-apps table. The context passed to the constructor is used
 * both for string resources and for opening the database.
 */
package es.welrozo.stopsmsscam.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

import es.welrozo.stopsmsscam.R;
import es.welrozo.stopsmsscam.b.a.AppConfiableDao;

import java.util.ArrayList;

public class AppInfo {

    private String label;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable icon;
    private ArrayList<String> permissions;
    private boolean trusted = false;
    private Context context;

    public AppInfo(Context context){this.context=context;}

    public Drawable getIcon() {
        return icon;
    }


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public String getLabel() {
        return label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isTrusted() {
        return trusted;
    }

    //Comprobacion de si cumple los permisos que se buscan
    public boolean hasRiskyPermissions(){
        boolean permiso1 = false;
        boolean permiso2 = false;
        boolean permiso3 = false;

        boolean leerSms = false;
        boolean accesoDatosMovil = false;
        boolean enviarSms = false;
        boolean accesoInternet = false;
        boolean llamadasTelefonicas = false;
        if(permissions!=null){
            leerSms = permissions.contains("android.permission.READ_SMS");
            accesoDatosMovil = permissions.contains("android.permission.GET_ACCOUNTS");
            enviarSms = permissions.contains("android.permission.SEND_SMS");
            accesoInternet = permissions.contains("android.permission.INTERNET");
            llamadasTelefonicas = permissions.contains("android.permission.CALL_PHONE");
        }
        permiso1 = enviarSms==true;
        permiso2 = (accesoDatosMovil==true&&leerSms==true&&accesoInternet==true);
        permiso3 = llamadasTelefonicas==true;
        return  (permiso1 || permiso2 || permiso3);
    }

    /**
     * Devuelve un String con la descripcion de los permisos
     */
    public String getPermissionsDescription(){
        StringBuffer buffer = new StringBuffer();
        if (permissions.contains("android.permission.GET_ACCOUNTS")){
            buffer.append("- "+context.getText(R.string.GET_ACCOUNTS)+".\n");
        }
        if (permissions.contains("android.permission.READ_SMS")){
            buffer.append("- "+context.getText(R.string.READ_SMS)+".\n");
        }
        if (permissions.contains("android.permission.SEND_SMS")){
            buffer.append("- "+context.getText(R.string.SEND_SMS)+".\n");
        }
        if (permissions.contains("android.permission.CALL_PHONE")){
            buffer.append("- "+context.getText(R.string.CALL_PHONE)+".\n");
        }
        if (permissions.contains("android.permission.INTERNET")){
            buffer.append("- "+context.getText(R.string.INTERNET)+".\n");
        }
        return buffer.toString();
    }

    /**
     * Comprueba si la apicacion se encuentra en la base de datos de Apps Confiables
     */
    public boolean isStoredInDatabase(){
        AppConfiableDao appConfiableDao = new AppConfiableDao(context);
        try {
            appConfiableDao.openReadable();
            AppId app = appConfiableDao.findById(this.getPackageName());
            return(app!=null);

        } finally {
            appConfiableDao.close();
        }
    }
}
