/*
 * Wraps a PetApiManager: the suspend methods pass their arguments to it and return its result
 * unchanged. fetchPetData runs its query inside the caller's lifecycle scope and publishes the
 * result through a read-only LiveData.
 */
package cybemex.project.gdx.manifest.pet.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity

import kotlinx.coroutines.launch

import cybemex.project.network.RequestBuilder

class PetModel {
    companion object {
        const val TAG = "PetApiManager"
    }

    /**
     * Public and mutable, so callers can swap the manager that every call below goes through.
     */
    var apiManager = PetApiManager()

    private val petData = MutableLiveData<PetInfoEntity>()

    /**
     * Returns petData as LiveData, so only this class can write it.
     */
    fun petDataLiveData(): LiveData<PetInfoEntity> {
        return petData
    }

    suspend fun requestPetInRoom(petId: String, roomId: String): Int {
        return apiManager.callOutPet(petId, roomId)
    }

    suspend fun requestPetState(petId: String): Int {
        return apiManager.changePetShowStatus(petId)
    }

    suspend fun requestPetInfo(entity: RequestBuilder): PetInfoEntity? {
        return apiManager.doFeedPet(entity)
    }

    fun fetchPetData(petId: String, owner: LifecycleOwner) {
        // lifecycleScope runs on the main dispatcher, which setting value requires. It also
        // cancels the request when the owner is destroyed.
        owner.lifecycleScope.launch {
            petData.value = apiManager.getPetDataInfo(petId)
        }
    }

    suspend fun queryPetVersion(petId: String): Int {
        return apiManager.recallPet(petId)
    }
}
