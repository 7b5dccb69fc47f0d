/*
 * Asset loader that reads a JSON array into a typed list subclass, so AssetManager loads and
 * caches the category and question lists by path. It parses synchronously and declares no
 * dependent assets.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.function.Supplier;

public class JsonListLoader<E, T extends ArrayList<E>> extends SynchronousAssetLoader<T, AssetLoaderParameters<T>> {

    /**
     * Makes the concrete list; the element type is erased at runtime, so Json needs elementType to
     * build each entry.
     */
    private final Supplier<T> newList;
    private final Class<E> elementType;

    public JsonListLoader(FileHandleResolver resolver, Supplier<T> newList, Class<E> elementType) {
        super(resolver);
        this.newList = newList;
        this.elementType = elementType;
    }

    @Override
    public T load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
        T list = newList.get();
        // Json builds each element and sets its fields by reflection, so the domain classes need
        // no setters.
        list.addAll(new Json().fromJson(ArrayList.class, elementType, file));
        return list;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
        // Null means AssetManager has nothing else to load first.
        return null;
    }
}
