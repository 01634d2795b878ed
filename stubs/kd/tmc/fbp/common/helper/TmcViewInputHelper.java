// kd.tmc.fbp replacement: view input.
package kd.tmc.fbp.common.helper;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;

public class TmcViewInputHelper {
    /** Clears the fields without firing propertyChanged. */
    public static void clearValWithoutPropChgEvt(FormView view, DataModel model, String[] fields) {
        model.beginInit();
        for (String field : fields) {
            model.setValue(field, null);
        }
        model.endInit();
    }
}
