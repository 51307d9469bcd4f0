/*
 * Model calls for company data the app shows or keeps: legal name, payment details, properties,
 * file limits and an app link. Each takes its own result listener and the shared OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;

public interface PropertiesModelOperations extends MVC.ModelOperations {
    interface LegalNameListener {
        /**
         * Receives the name as plain text, not the LegalName wrapper.
         */
        void onLegalNameLoaded(String legalName);
    }

    interface CompanyPaymentInfoListener {
        void onCompanyPaymentInfoLoaded(CompanyPaymentInfo paymentInfo);
    }

    interface PropertiesListener {
        void onPropertiesLoaded(Properties properties);
    }

    interface FileParamsListener {
        /**
         * FileParams holds the maxFileSize limit.
         */
        void onFileParamsLoaded(FileParams fileParams);
    }

    interface AppLinkListener {
        /**
         * Receives only the link's url string.
         */
        void onAppLinkLoaded(String url);
    }

    void loadLegalName(LegalNameListener legalNameListener, OnErrorListener onErrorListener);

    void getCompanyPaymentInfo(CompanyPaymentInfoListener paymentInfoListener, OnErrorListener onErrorListener);

    void getProperties(PropertiesListener propertiesListener, OnErrorListener onErrorListener);

    void getFileParams(FileParamsListener fileParamsListener, OnErrorListener onErrorListener);

    void getAppLink(AppLinkListener appLinkListener, OnErrorListener onErrorListener);
}
