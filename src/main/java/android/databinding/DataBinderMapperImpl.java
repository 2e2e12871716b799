package android.databinding;

/** Created by DataBindingUtil's static init; the library leaves this class to the app. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new id.peltarex.vetzapp.DataBinderMapperImpl());
    }
}
