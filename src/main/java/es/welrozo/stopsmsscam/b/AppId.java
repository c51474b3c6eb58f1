package es.welrozo.stopsmsscam.b;

/**
 * Clase que identifica a una app mediante su identificador
 */
public class AppId {
    /**
     * Identificador de la App
     */
    private String appId;

    /**
     * Constructora para AppId
     * @param appId nombre de la App
     */
    public AppId(String appId){
        this.appId = appId;
    }

    /**
     * Holds the idApp column value, which isStoredInDatabase matches against a package name.
     */
    public String getAppId() {
        return appId;
    }
}
