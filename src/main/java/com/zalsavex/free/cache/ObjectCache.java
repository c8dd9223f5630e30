package com.zalsavex.free.cache;

import android.content.res.AssetManager;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.storage.StorageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * ObjectCache is responsible for caching textures (as ITextureRegion) and GameObjects used in
 * battle, based on a key. GameObjects are pre-created per given key, similar to Object Pooling.
 * More instances of a GameObject will be created at runtime if all pre-created GameObjects are
 * being used.
 */
public abstract class ObjectCache<T extends Cacheable, S extends CacheKey> {
    /**
     * Textures are loaded once per distinct key as judged by equals and hashCode. A key class
     * without them loads again for each new key instance.
     */
    protected Map<S, ITextureRegion> textureCache;
    protected Map<S, Set<T>> objectCache;

    protected final GameContext gameContext;
    protected final BattleContext battleContext;

    private final int initialNumberOfObjects;

    public ObjectCache(int initialNumberOfObjects, GameContext gameContext, BattleContext battleContext) {
        this.textureCache = new HashMap<S, ITextureRegion>();
        this.objectCache = new ConcurrentHashMap<S, Set<T>>();

        this.initialNumberOfObjects = initialNumberOfObjects;

        this.gameContext = gameContext;
        this.battleContext = battleContext;
    }

    /**
     * Get a GameObject from the cache.
     * 
     * @param key
     *            identifies the GameObject.
     * @return the Cacheable GameObject
     */
    public T getGameObject(S key) {
        // Requests and recycles both lock objectCache, so the empty check, the refill and the
        // removal happen as one step.
        synchronized (objectCache) {
            Set<T> cachedObjects = safeGetListOfObjects(key);
            // An empty pool gets a whole batch. With five initial objects, a sixth request with
            // nothing recycled creates five more and returns one. initialNumberOfObjects must be
            // above 0, or next() throws NoSuchElementException.
            if (cachedObjects.size() == 0) {
                addObjectsToCache(key);
            }

            T gameObject = cachedObjects.iterator().next();
            // Objects in use are not in the set; the cache only sees them again through
            // recycleObject.
            cachedObjects.remove(gameObject);
            return gameObject;
        }
    }

    /**
     * Get the list of GameObjects from the cache. If this Set doesn't exist it is automatically
     * added to the cache.
     * 
     * @param key
     *            identifies the Set of GameObjects to retrieve
     * @return a Set of GameObjects
     */
    protected Set<T> safeGetListOfObjects(S key) {
        // Called under the objectCache lock by getGameObject and recycleObject, because the get
        // and the put are separate steps.
        Set<T> objects = objectCache.get(key);
        if (objects == null) {
            objects = new HashSet<T>();
            objectCache.put(key, objects);
        }
        return objects;
    }

    /**
     * Recycle a GameObject.
     * 
     * @param gameObject
     *            to recycle
     */
    public void recycleObject(T gameObject) {
        synchronized (objectCache) {
            // when the client is done using a cached object it is returned to the cache
            S key = (S) gameObject.getKey();
            Set<T> cachedObjects = safeGetListOfObjects(key);
            cachedObjects.add(gameObject);
        }
    }

    /**
     * Add GameObjects to the cache.
     * 
     * @param key
     *            identifies the type of objects to add
     */
    private void addObjectsToCache(S key) {
        // Relies on safeGetListOfObjects having already created the set for this key.
        Set<T> cachedObjects = objectCache.get(key);
        for (int i = 0; i < initialNumberOfObjects; i++) {
            T object = createInstance(key);
            cachedObjects.add(object);
        }
    }

    /**
     * Get the Cacheable's ITextureRegion from the cache. If there is no texture then it is created,
     * cached and returned.
     * 
     * @param key
     *            identifies the type of Cacheable to get a ITextureRegion for
     * @return a ITextureRegion corresponding to a specific Cacheable object that is specified by the
     *         key
     */
    public ITextureRegion getTexture(S key) {
        ITextureRegion texture = textureCache.get(key);
        // A null from loadTexture is not cached, so the texture is loaded again on every call.
        if (texture == null) {
            texture = loadTexture(key);
            textureCache.put(key, texture);
        }
        return texture;
    }

    protected AssetManager getAssetManager() {
        return gameContext.getAssets();
    }

    protected FontManager getFontManager() {
        return gameContext.getFontManager();
    }

    protected TextureManager getTextureManager() {
        return gameContext.getTextureManager();
    }

    protected VertexBufferObjectManager getVertexBufferObjectManager() {
        return gameContext.getVertexBufferObjectManager();
    }

    protected StorageManager getStorageManager() {
        return gameContext.getStorageManager();
    }

    /**
     * Create a Cacheable instance that represents the key.
     * 
     * @param key
     *            identifies the Cacheable to create
     * @return the Cacheable object corresponding to the key
     */
    protected abstract T createInstance(S key);

    /**
     * Load the texture instance that the Cacheable should use.
     * 
     * @param key
     *            identifies the texture that will be used by a specific Cacheable
     * @return a ITextureRegion instance that the particular Cacheable will use
     */
    protected abstract ITextureRegion loadTexture(S key);
}
