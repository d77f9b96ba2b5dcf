/*
 * Uploads the file named by each form item with a non-empty value and writes the returned server
 * path back into that item. The Single emits the uploaded items, not the skipped ones.
 */
package com.raldatia.davechatbot.domain.usecase

import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.domain.support_domain.usecases.UseCase

import io.reactivex.Flowable
import io.reactivex.Single

class UploadFileUseCase(private val appDataSource: IAppDataSource) :
    UseCase<UploadFileUseCase.Params, Single<List<FormItem>>>() {
    override fun execute(params: Params?): Single<List<FormItem>> {
        // Items whose value is null or empty are filtered out and never appear in the result.
        return params!!.formItem
            .filter { !it.value.isNullOrEmpty() }
            .let { it ->
                Flowable.fromIterable(it)
                    .parallel()
                    .sequential()
                    .flatMap { formItem ->
                        appDataSource.uploadFile(formItem.value ?: "")
                            .toFlowable()
                            .map { uploadFileRes ->
                                formItem.serverPath = uploadFileRes.path
                                // The same FormItem object is mutated and emitted. Because flatMap
                                // merges inner streams, the list may come back in completion order
                                // rather than input order.
                                formItem
                            }
                    }
            }.toList()

    }

    class Params(val formItem: List<FormItem>)
}
