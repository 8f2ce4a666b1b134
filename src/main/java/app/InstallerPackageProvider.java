package app;

import android.content.Context;

public final class InstallerPackageProvider {
    private String installerPackage;

    InstallerPackageProvider() {
    }

    public final String getInstallerPackageName(Context context) {
        String str;
        synchronized (this) {
            if (this.installerPackage == null) {
                this.installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (this.installerPackage == null) {
                    this.installerPackage = "";
                }
            }
            str = "".equals(this.installerPackage) ? null : this.installerPackage;
        }
        return str;
    }
}
