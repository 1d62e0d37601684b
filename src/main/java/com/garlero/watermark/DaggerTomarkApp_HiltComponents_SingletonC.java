/*
 * Builds the app's dependency graph as a tree of components: one application-wide SingletonCImpl,
 * then activity-retained, activity, ViewModel, fragment, view and service components, each holding
 * references to its parents. Builder collects or defaults the modules, and SingletonCImpl fills
 * one provider field per cached binding with a DoubleCheck-wrapped SwitchingProvider. No object is
 * built until some get() runs, as injectTomarkApp does for the application's three members.
 * ViewModels come from ViewModelCImpl's own SwitchingProvider, which builds a new instance on
 * every get(). Two class-keyed maps of 45 entries let the Hilt factory find each ViewModel's
 * provider.
 */
package com.garlero.watermark;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import coil.ImageLoader;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.garlero.apphudbuy.CaltaliaBillingViewModel;
import com.garlero.apphudbuy.CaltaliaBillingViewModel_HiltModules;
import com.garlero.apphudbuy.CaltaliaBillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.CaltaliaBillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.apphudbuy.BillingConfig;
import com.garlero.apphudbuy.BuyNowModule;
import com.garlero.apphudbuy.BuyNowModule_GetConverterFactory;
import com.garlero.apphudbuy.BuyNowModule_GetWrapperFactory;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM_HiltModules;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.apphudbuy.ConsentVM;
import com.garlero.apphudbuy.ConsentVM_HiltModules;
import com.garlero.apphudbuy.ConsentVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.ConsentVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.apphudbuy.FreeDownloadVM;
import com.garlero.apphudbuy.FreeDownloadVM_HiltModules;
import com.garlero.apphudbuy.FreeDownloadVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.FreeDownloadVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.apphudbuy.FreeFeatureUsageConfig;
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;
import com.garlero.apphudbuy.apphudwrapper.impl.CaltaliaWrapperImpl;
import com.garlero.apphudbuy.buynow.BuyNowViewModel;
import com.garlero.apphudbuy.buynow.BuyNowViewModel_HiltModules;
import com.garlero.apphudbuy.buynow.BuyNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.buynow.BuyNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.apphudbuy.buynow.promo.BuyNowPromoStore;
import com.garlero.apphudbuy.domain.IsUserPremiumUseCase;
import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter;
import com.garlero.apphudbuy.domain.converter.impl.CaltaliaPaywalltoPaywallDataConverterImpl;
import com.garlero.apphudbuy.rateus.RateUsTrigger;
import com.garlero.apphudbuy.rateus.RateUsVM;
import com.garlero.apphudbuy.rateus.RateUsVM_HiltModules;
import com.garlero.apphudbuy.rateus.RateUsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.apphudbuy.rateus.RateUsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.chooselogo.LogoChooseVM;
import com.garlero.chooselogo.LogoChooseVM_HiltModules;
import com.garlero.chooselogo.LogoChooseVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.chooselogo.LogoChooseVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.chooselogo.compose.ShareLogoVM;
import com.garlero.chooselogo.compose.ShareLogoVM_HiltModules;
import com.garlero.chooselogo.compose.ShareLogoVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.chooselogo.compose.ShareLogoVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.choosemedia.ChooseMediaSettingsRepo;
import com.garlero.choosemedia.ChooseMediaVM;
import com.garlero.choosemedia.ChooseMediaVM_HiltModules;
import com.garlero.choosemedia.ChooseMediaVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.choosemedia.ChooseMediaVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.choosemedia.data.MediaFilesManager;
import com.garlero.choosemedia.gallery.GalleryVM;
import com.garlero.choosemedia.gallery.GalleryVM_HiltModules;
import com.garlero.choosemedia.gallery.GalleryVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.choosemedia.gallery.GalleryVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.choosemedia.ui.MediaDownloadVm;
import com.garlero.choosemedia.ui.MediaDownloadVm_HiltModules;
import com.garlero.choosemedia.ui.MediaDownloadVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.choosemedia.ui.MediaDownloadVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.choosemedia.ui.SelectMediaVM;
import com.garlero.choosemedia.ui.SelectMediaVM_HiltModules;
import com.garlero.choosemedia.ui.SelectMediaVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.choosemedia.ui.SelectMediaVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.choosesticker.StickerChooseViewModel;
import com.garlero.choosesticker.StickerChooseViewModel_HiltModules;
import com.garlero.choosesticker.StickerChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.choosesticker.StickerChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.colorlist.ColorPickerViewModel;
import com.garlero.colorlist.ColorPickerViewModel_HiltModules;
import com.garlero.colorlist.ColorPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.colorlist.ColorPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.colorlist.PaletteSource;
import com.garlero.colorlist.db.BookmarkedColorDao;
import com.garlero.colorlist.db.ColorDatabase;
import com.garlero.colorlist.di.ColorDatabaseModule_ProvideBookmarkedColorDaoFactory;
import com.garlero.colorlist.di.ColorDatabaseModule_ProvideColorDatabaseFactory;
import com.garlero.engine.effects.EffectsProvider;
import com.garlero.engine.filters.FiltersProvider;
import com.garlero.engine.scene.ResourceDrawableLoader;
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider;
import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.imagecrop.nav.CropImgVM;
import com.garlero.imagecrop.nav.CropImgVM_HiltModules;
import com.garlero.imagecrop.nav.CropImgVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.imagecrop.nav.CropImgVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.images.di.NetworkModule;
import com.garlero.images.di.NetworkModule_ProvidePexelsApiFactory;
import com.garlero.images.di.NetworkModule_ProvidePexelsRepoFactory;
import com.garlero.images.di.NetworkModule_ProvideUnsplashApiFactory;
import com.garlero.images.di.NetworkModule_ProvideUnsplashRepoFactory;
import com.garlero.images.pexels.PexelsImagesVm;
import com.garlero.images.pexels.PexelsImagesVm_HiltModules;
import com.garlero.images.pexels.PexelsImagesVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.images.pexels.PexelsImagesVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.images.pexels.PexelsVideoVm;
import com.garlero.images.pexels.PexelsVideoVm_HiltModules;
import com.garlero.images.pexels.PexelsVideoVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.images.pexels.PexelsVideoVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.images.pexels.api.PexelsApi;
import com.garlero.images.pexels.repo.IPexelsRepo;
import com.garlero.images.unsplash.UnsplashVm;
import com.garlero.images.unsplash.UnsplashVm_HiltModules;
import com.garlero.images.unsplash.UnsplashVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.images.unsplash.UnsplashVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.images.unsplash.api.UnsplashApi;
import com.garlero.images.unsplash.repo.IUnsplashRepo;
import com.garlero.music.core.AppleMusicRepo;
import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.AppleRepoRepoImpl;
import com.garlero.music.data.MusicFilesManager;
import com.garlero.music.data.MusicRepoImpl;
import com.garlero.music.data.api.AppleApi;
import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.music.data.api.IxnerexMusicApi;
import com.garlero.music.data.db.MusicDB;
import com.garlero.music.data.db.MusicDao;
import com.garlero.music.di.ApiModule_GetAppleApiFactory;
import com.garlero.music.di.ApiModule_GetBackgroundApiFactory;
import com.garlero.music.di.RepoModule_GetAppleMusicRepoFactory;
import com.garlero.music.di.RepoModule_GetMusicRepoFactory;
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase;
import com.garlero.music.domain.usecase.GetGenresUseCase;
import com.garlero.music.domain.usecase.GetSongsUseCase;
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase;
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase;
import com.garlero.music.ui.ChooseTrackVM;
import com.garlero.music.ui.ChooseTrackVM_HiltModules;
import com.garlero.music.ui.ChooseTrackVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.music.ui.ChooseTrackVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.music.ui.PlaySateVM;
import com.garlero.music.ui.PlaySateVM_HiltModules;
import com.garlero.music.ui.PlaySateVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.music.ui.PlaySateVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.music.ui.TrackListVM;
import com.garlero.music.ui.TrackListVM_HiltModules;
import com.garlero.music.ui.TrackListVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.music.ui.TrackListVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.music.ui.compose.SelectMusicVM;
import com.garlero.music.ui.compose.SelectMusicVM_HiltModules;
import com.garlero.music.ui.compose.SelectMusicVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.music.ui.compose.SelectMusicVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.music.ui.player.MusicPlayerVM;
import com.garlero.music.ui.player.MusicPlayerVM_HiltModules;
import com.garlero.music.ui.player.MusicPlayerVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.music.ui.player.MusicPlayerVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.remoteconfig.GarleroRemoteConfig;
import com.garlero.rolly.onboarding.OnboardingVm;
import com.garlero.rolly.onboarding.OnboardingVm_HiltModules;
import com.garlero.rolly.onboarding.OnboardingVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.rolly.onboarding.OnboardingVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.settings.data.GetAppsInfoUseCase;
import com.garlero.settings.data.storage.AppInfoLocalStorage;
import com.garlero.settings.ui.AdminOptionsViewModel;
import com.garlero.settings.ui.AdminOptionsViewModel_HiltModules;
import com.garlero.settings.ui.AdminOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.settings.ui.AdminOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.settings.ui.AppsVm;
import com.garlero.settings.ui.AppsVm_HiltModules;
import com.garlero.settings.ui.AppsVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.settings.ui.AppsVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.staticsticker.StickerVM;
import com.garlero.staticsticker.StickerVM_HiltModules;
import com.garlero.staticsticker.StickerVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.staticsticker.StickerVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.garlero.staticsticker.data.db.StickerDao;
import com.garlero.staticsticker.data.db.StickersContentDB;
import com.garlero.staticsticker.data.di.ApiModule_GetStickersApiFactory;
import com.garlero.staticsticker.data.di.DbModule_GetStickerDaoFactory;
import com.garlero.staticsticker.data.di.RepoModule_GetStickerRepoFactory;
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl;
import com.garlero.staticsticker.ui.SelectStickerVM;
import com.garlero.staticsticker.ui.SelectStickerVM_HiltModules;
import com.garlero.staticsticker.ui.SelectStickerVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.staticsticker.ui.SelectStickerVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.textedit.TextEditVM;
import com.garlero.textedit.TextEditVM_HiltModules;
import com.garlero.textedit.TextEditVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.textedit.TextEditVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermark.config.RemoteConfig;
import com.garlero.watermark.config.RemoteConfigImpl;
import com.garlero.watermark.data.TomarkProjectsRepo;
import com.garlero.watermark.data.db.TomarkDbModule;
import com.garlero.watermark.data.db.TomarkDbModule_GetProjectsDaoFactory;
import com.garlero.watermark.data.db.TomarkDbModule_GetProjectsDbFactory;
import com.garlero.watermark.data.db.TomarkProjectsDB;
import com.garlero.watermark.data.db.TomarkProjectsDao;
import com.garlero.watermark.di.BuyModule;
import com.garlero.watermark.di.BuyModule_ProvideAdsConfigFactory;
import com.garlero.watermark.di.BuyModule_ProvideBillingConfigFactory;
import com.garlero.watermark.di.ContentModule;
import com.garlero.watermark.di.ContentModule_BindBundledFontsConfigFactory;
import com.garlero.watermark.di.ContentModule_ProvideAppleApiTokenProviderFactory;
import com.garlero.watermark.di.ContentModule_ProvideCollageCollectionsProviderFactory;
import com.garlero.watermark.di.RemoteConfigModule;
import com.garlero.watermark.di.RemoteConfigModule_GetRemoteConfigFactory;
import com.garlero.watermark.di.RemoteConfigModule_ProvidesGarleroRemoteConfigFactory;
import com.garlero.watermark.di.TomarkBundledFontsConfig;
import com.garlero.watermark.ui.buy.TomakAdsConfig;
import com.garlero.watermark.ui.buy.TomakBillingConfig;
import com.garlero.watermark.ui.editor.ToMarkEditorVM;
import com.garlero.watermark.ui.editor.ToMarkEditorVM_HiltModules;
import com.garlero.watermark.ui.editor.ToMarkEditorVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermark.ui.editor.ToMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM;
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM_HiltModules;
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermark.ui.main.projects.TomarkProjectsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM;
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM_HiltModules;
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermark.ui.main.templates.ToMarkTemplateVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermark.ui.main.templates.ToMarkTemplatesRepo;
import com.garlero.watermarkeditor.WatermarkEditorCallbackVM;
import com.garlero.watermarkeditor.WatermarkEditorCallbackVM_HiltModules;
import com.garlero.watermarkeditor.WatermarkEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermarkeditor.WatermarkEditorCallbackVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermarkeditor.data.WatermarkIconsRepo;
import com.garlero.watermarkeditor.data.WatermarkRepo;
import com.garlero.watermarkeditor.data.db.WatermarkDB;
import com.garlero.watermarkeditor.data.db.WatermarkDao;
import com.garlero.watermarkeditor.data.db.WatermarkDbModule;
import com.garlero.watermarkeditor.data.db.WatermarkDbModule_GetWatermarkDaoFactory;
import com.garlero.watermarkeditor.data.db.WatermarkDbModule_GetWatermarkDbFactory;
import com.garlero.watermarkeditor.ui.WatermarksVM;
import com.garlero.watermarkeditor.ui.WatermarksVM_HiltModules;
import com.garlero.watermarkeditor.ui.WatermarksVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermarkeditor.ui.WatermarksVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM;
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM_HiltModules;
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM;
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM_HiltModules;
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.widgeteditor.WidgetEditorCallbackVM;
import com.garlero.widgeteditor.WidgetEditorCallbackVM_HiltModules;
import com.garlero.widgeteditor.WidgetEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.widgeteditor.WidgetEditorCallbackVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.garlero.widgeteditor.WidgetFontsLoader;
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM;
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM_HiltModules;
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.backgrounds.core.BackgroundContentRepo;
import com.ixnerex.backgrounds.data.BackgroundScrollDataStore;
import com.ixnerex.backgrounds.data.db.BackGroundsDB;
import com.ixnerex.backgrounds.data.db.BackgroundDao;
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl;
import com.ixnerex.backgrounds.di.DbModule_GetBackgroundDaoFactory;
import com.ixnerex.backgrounds.di.DbModule_GetContentDbFactory;
import com.ixnerex.backgrounds.di.RepoModule_GetBackGroundRepoFactory;
import com.ixnerex.backgrounds.ui.BackgroundVm;
import com.ixnerex.backgrounds.ui.BackgroundVm_HiltModules;
import com.ixnerex.backgrounds.ui.BackgroundVm_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.backgrounds.ui.BackgroundVm_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.commonandroid.FetchImagesViewModel;
import com.ixnerex.commonandroid.FetchImagesViewModel_HiltModules;
import com.ixnerex.commonandroid.FetchImagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.commonandroid.FetchImagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.commonandroid.admin.AdminOption;
import com.ixnerex.commonandroid.admin.AdminOptionImpl;
import com.ixnerex.commonandroid.content.ProjectNumberProvider;
import com.ixnerex.commonandroid.di.CommonModule;
import com.ixnerex.commonandroid.di.CommonModule_GetAdminOptionsFactory;
import com.ixnerex.commonandroid.di.CommonModule_GetProjectCounterProviderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule;
import com.ixnerex.commonandroid.di.ImageLoaderModule_GetResourceDrawableLoaderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule_GetSoftwareUriStickerLoaderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule_ProvideImageLoaderFactory;
import com.ixnerex.fontly.ColorsVM;
import com.ixnerex.fontly.ColorsVM_HiltModules;
import com.ixnerex.fontly.ColorsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.fontly.ColorsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.fontly.ContentModulesProvider;
import com.ixnerex.fontly.EffectsVM;
import com.ixnerex.fontly.EffectsVM_HiltModules;
import com.ixnerex.fontly.EffectsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.fontly.EffectsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.fontly.FiltersVM;
import com.ixnerex.fontly.FiltersVM_HiltModules;
import com.ixnerex.fontly.FiltersVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.fontly.FiltersVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.fontly.FontsVM;
import com.ixnerex.fontly.FontsVM_HiltModules;
import com.ixnerex.fontly.FontsVM_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.fontly.FontsVM_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ixnerex.fontly.core.repo.BundledFontsConfig;
import com.ixnerex.fontly.core.repo.FontsContentRepo;
import com.ixnerex.fontly.data.BundledContentInitializer;
import com.ixnerex.fontly.data.CustomFontSettingsRepo;
import com.ixnerex.fontly.data.EffectsProviderImpl;
import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.FiltersProviderImpl;
import com.ixnerex.fontly.data.db.ContentDB;
import com.ixnerex.fontly.data.db.FontsDao;
import com.ixnerex.fontly.data.db.colors.ColorsDB;
import com.ixnerex.fontly.data.db.colors.ColorsDao;
import com.ixnerex.fontly.data.db.effect.EffectsDB;
import com.ixnerex.fontly.data.db.effect.EffectsDao;
import com.ixnerex.fontly.data.db.filters.FiltersDB;
import com.ixnerex.fontly.data.db.filters.FiltersDao;
import com.ixnerex.fontly.data.di.ApiModule;
import com.ixnerex.fontly.data.di.ApiModule_GetColorsApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetEffectsApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetFiltersApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetFontsApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetOkHttpFactory;
import com.ixnerex.fontly.data.di.DbModule;
import com.ixnerex.fontly.data.di.DbModule_GetColorsDaoFactory;
import com.ixnerex.fontly.data.di.DbModule_GetColorsDbFactory;
import com.ixnerex.fontly.data.di.DbModule_GetContentDaoFactory;
import com.ixnerex.fontly.data.di.DbModule_GetEffectsDaoFactory;
import com.ixnerex.fontly.data.di.DbModule_GetEffectsDbFactory;
import com.ixnerex.fontly.data.di.DbModule_GetFiltersDaoFactory;
import com.ixnerex.fontly.data.di.DbModule_GetFiltersDbFactory;
import com.ixnerex.fontly.data.di.RepoModule;
import com.ixnerex.fontly.data.di.RepoModule_GetEffectsProviderFactory;
import com.ixnerex.fontly.data.di.RepoModule_GetFilterProviderFactory;
import com.ixnerex.fontly.data.di.RepoModule_GetFontsRepoFactory;
import com.ixnerex.fontly.data.repo.ColorsRepo;
import com.ixnerex.fontly.data.repo.EffectsRepo;
import com.ixnerex.fontly.data.repo.FiltersRepo;
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl;
import com.ixnerex.linkpreview.LinkPreviewRepoImpl;
import com.ixnerex.linkpreview.RepoModule_GetPreviewRepoFactory;
import com.ixnerex.linkpreview.core.repo.LinkPreviewRepo;
import com.ixnerex.linkpreview.linkpreview.api.ApiModule_GetAppstoreApiFactory;
import com.ixnerex.linkpreview.linkpreview.api.ApiModule_GetInstaApiFactory;
import com.ixnerex.linkpreview.linkpreview.api.ApiModule_GetLinkPreviewApiFactory;
import com.ixnerex.linkpreview.linkpreview.api.ApiModule_GetTwitterApiFactory;
import com.ixnerex.linkpreview.linkpreview.api.ApiModule_GetYoutubeApiFactory;
import com.ixnerex.onboarding.TutorialViewModel;
import com.ixnerex.onboarding.TutorialViewModel_HiltModules;
import com.ixnerex.onboarding.TutorialViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ixnerex.onboarding.TutorialViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * The outer class has only static entry points, and every component class is nested and private,
 * so outside code reaches them through builder() and the TomarkApp_HiltComponents types they
 * extend. The suppressed warnings cover the raw Provider casts in the ViewModel map and the
 * unchecked (T) casts in every SwitchingProvider.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerTomarkApp_HiltComponents_SingletonC {
  // With a private constructor the outer class cannot be instantiated. It serves only as a
  // namespace for Builder and the nested component implementations.
  private DaggerTomarkApp_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder. Each build() creates a separate SingletonCImpl with its own
  // cached singletons, so objects from two built components are never shared. Calling build()
  // twice on one Builder gives two components that share module instances but not cached objects.
  public static Builder builder() {
    return new Builder();
  }

  // Module slots are filled by the setters before build(). The names apiModule, dbModule and
  // repoModule are overloaded across packages, and Java overload resolution on the argument's
  // declared type picks the field. A com.garlero.music.di.ApiModule lands in musicApiModule, while
  // a com.ixnerex.fontly.data.di.ApiModule lands in apiModule.
  public static final class Builder {
    /**
     * Every module field stays null until its setter runs. build() then replaces each null except
     * applicationContextModule with a new instance made by the module's no-argument constructor.
     */
    private com.garlero.music.di.ApiModule musicApiModule;

    private com.garlero.staticsticker.data.di.ApiModule staticStickerApiModule;

    private com.ixnerex.backgrounds.di.ApiModule backgroundsApiModule;

    /**
     * The unqualified ApiModule, DbModule and RepoModule types are the com.ixnerex.fontly.data.di
     * ones named in the imports. The music, sticker, background and link preview variants are
     * always written with full package names.
     */
    private ApiModule apiModule;

    private com.ixnerex.linkpreview.linkpreview.api.ApiModule linkPreviewApiModule;

    /**
     * This is the one module build() will not create on its own. The Context and Application
     * values handed to most bindings and ViewModels are taken from it.
     */
    private ApplicationContextModule applicationContextModule;

    private BuyModule buyModule;

    private BuyNowModule buyNowModule;

    private CommonModule commonModule;

    private ContentModule contentModule;

    private com.garlero.music.di.DbModule musicDbModule;

    private com.garlero.staticsticker.data.di.DbModule staticStickerDbModule;

    private com.ixnerex.backgrounds.di.DbModule backgroundsDbModule;

    private DbModule dbModule;

    private ImageLoaderModule imageLoaderModule;

    private NetworkModule networkModule;

    private RemoteConfigModule remoteConfigModule;

    private com.garlero.music.di.RepoModule musicRepoModule;

    private com.garlero.staticsticker.data.di.RepoModule staticStickerRepoModule;

    private com.ixnerex.backgrounds.di.RepoModule backgroundsRepoModule;

    private RepoModule repoModule;

    private com.ixnerex.linkpreview.RepoModule linkPreviewRepoModule;

    private TomarkDbModule tomarkDbModule;

    private WatermarkDbModule watermarkDbModule;

    private Builder() {
    }

    /**
     * Like every setter here, this rejects null through Preconditions.checkNotNull, which throws
     * NullPointerException at the call. It returns this so calls can be chained. Setting the same
     * slot twice keeps only the last module.
     */
    public Builder apiModule(com.garlero.music.di.ApiModule apiModule) {
      this.musicApiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder apiModule(com.garlero.staticsticker.data.di.ApiModule apiModule) {
      this.staticStickerApiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder apiModule(com.ixnerex.backgrounds.di.ApiModule apiModule) {
      this.backgroundsApiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * This overload takes the fontly ApiModule. That instance later supplies the OkHttp client and
     * the fonts, colors, effects and filters APIs.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder apiModule(com.ixnerex.linkpreview.linkpreview.api.ApiModule apiModule) {
      this.linkPreviewApiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * This is the only setter callers must invoke. A null argument fails here immediately, and
     * never calling it makes build() fail instead.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * BuyModule later turns the cached TomakBillingConfig (12) and TomakAdsConfig (42) into
     * BillingConfig (11) and FreeFeatureUsageConfig (41).
     */
    public Builder buyModule(BuyModule buyModule) {
      this.buyModule = Preconditions.checkNotNull(buyModule);
      return this;
    }

    /**
     * BuyNowModule maps the cached wrapper (1) and paywall converter (21) implementations to their
     * interface bindings, cases 0 and 20.
     */
    public Builder buyNowModule(BuyNowModule buyNowModule) {
      this.buyNowModule = Preconditions.checkNotNull(buyNowModule);
      return this;
    }

    /**
     * CommonModule is read by case 9 for AdminOption and by case 57 for ProjectNumberProvider.
     */
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * ContentModule feeds bundledFontsConfig(), the Apple token provider (26) and the collage
     * collections provider (54).
     */
    public Builder contentModule(ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }

    /**
     * The music DbModule is read only by musicDB() and musicDao(). Only case 25 calls those, so it
     * is used at most once per component.
     */
    public Builder dbModule(com.garlero.music.di.DbModule dbModule) {
      this.musicDbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder dbModule(com.garlero.staticsticker.data.di.DbModule dbModule) {
      this.staticStickerDbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * The backgrounds DbModule is reached only through backgroundDao(), which only case 18 calls.
     */
    public Builder dbModule(com.ixnerex.backgrounds.di.DbModule dbModule) {
      this.backgroundsDbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * The fontly DbModule backs ContentDB and FontsDao (6, 5) and the colors, effects and filters
     * databases and DAOs (33 to 40).
     */
    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * ImageLoaderModule is read by cases 49, 50 and 53: the sticker loader, the coil ImageLoader
     * and the resource drawable loader.
     */
    public Builder imageLoaderModule(ImageLoaderModule imageLoaderModule) {
      this.imageLoaderModule = Preconditions.checkNotNull(imageLoaderModule);
      return this;
    }

    /**
     * NetworkModule supplies the Pexels pair (44, 45) and the Unsplash pair (63, 64). None of them
     * depends on anything else in this graph.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * RemoteConfigModule serves both case 13 and case 27. Both receive the same RemoteConfigImpl
     * from case 14.
     */
    public Builder remoteConfigModule(RemoteConfigModule remoteConfigModule) {
      this.remoteConfigModule = Preconditions.checkNotNull(remoteConfigModule);
      return this;
    }

    /**
     * The music RepoModule maps MusicRepoImpl (25) and AppleRepoRepoImpl (29) to the interface
     * bindings 24 and 28.
     */
    public Builder repoModule(com.garlero.music.di.RepoModule repoModule) {
      this.musicRepoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * The sticker RepoModule is used only by case 47, which maps StickerContentRepoImpl to
     * StickerContentRepo.
     */
    public Builder repoModule(com.garlero.staticsticker.data.di.RepoModule repoModule) {
      this.staticStickerRepoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * The backgrounds RepoModule is used only by case 17.
     */
    public Builder repoModule(com.ixnerex.backgrounds.di.RepoModule repoModule) {
      this.backgroundsRepoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * The fontly RepoModule is used by case 3 for the fonts repo and by cases 59 and 61 for the
     * filters and effects providers.
     */
    public Builder repoModule(RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * The link preview RepoModule is used only by case 15.
     */
    public Builder repoModule(com.ixnerex.linkpreview.RepoModule repoModule) {
      this.linkPreviewRepoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * TomarkDbModule is read by case 52 for the projects database and by tomarkProjectsDao().
     */
    public Builder tomarkDbModule(TomarkDbModule tomarkDbModule) {
      this.tomarkDbModule = Preconditions.checkNotNull(tomarkDbModule);
      return this;
    }

    /**
     * WatermarkDbModule is read by case 56 for the watermark database and by watermarkDao().
     */
    public Builder watermarkDbModule(WatermarkDbModule watermarkDbModule) {
      this.watermarkDbModule = Preconditions.checkNotNull(watermarkDbModule);
      return this;
    }

    /**
     * This fills a default for every unset module and checks the one required module. It then
     * passes all 24 modules to SingletonCImpl in a fixed positional order. The new component holds
     * no built objects yet, only provider wrappers.
     */
    public TomarkApp_HiltComponents.SingletonC build() {
      // Because of these defaults, a caller can replace a single module and still get working
      // instances of all the others.
      if (musicApiModule == null) {
        this.musicApiModule = new com.garlero.music.di.ApiModule();
      }
      if (staticStickerApiModule == null) {
        this.staticStickerApiModule = new com.garlero.staticsticker.data.di.ApiModule();
      }
      if (backgroundsApiModule == null) {
        this.backgroundsApiModule = new com.ixnerex.backgrounds.di.ApiModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (linkPreviewApiModule == null) {
        this.linkPreviewApiModule = new com.ixnerex.linkpreview.linkpreview.api.ApiModule();
      }
      // Unlike the defaults around it, this throws IllegalStateException naming
      // ApplicationContextModule when it was never set. Modules defaulted above stay assigned in
      // the Builder even when it throws.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (buyModule == null) {
        this.buyModule = new BuyModule();
      }
      if (buyNowModule == null) {
        this.buyNowModule = new BuyNowModule();
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      if (musicDbModule == null) {
        this.musicDbModule = new com.garlero.music.di.DbModule();
      }
      if (staticStickerDbModule == null) {
        this.staticStickerDbModule = new com.garlero.staticsticker.data.di.DbModule();
      }
      if (backgroundsDbModule == null) {
        this.backgroundsDbModule = new com.ixnerex.backgrounds.di.DbModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (imageLoaderModule == null) {
        this.imageLoaderModule = new ImageLoaderModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (musicRepoModule == null) {
        this.musicRepoModule = new com.garlero.music.di.RepoModule();
      }
      if (staticStickerRepoModule == null) {
        this.staticStickerRepoModule = new com.garlero.staticsticker.data.di.RepoModule();
      }
      if (backgroundsRepoModule == null) {
        this.backgroundsRepoModule = new com.ixnerex.backgrounds.di.RepoModule();
      }
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      if (linkPreviewRepoModule == null) {
        this.linkPreviewRepoModule = new com.ixnerex.linkpreview.RepoModule();
      }
      if (tomarkDbModule == null) {
        this.tomarkDbModule = new TomarkDbModule();
      }
      if (watermarkDbModule == null) {
        this.watermarkDbModule = new WatermarkDbModule();
      }
      // Arguments are passed by position. Every parameter has its own module type, so swapping two
      // of them, for example the music and sticker ApiModules, does not compile rather than wiring
      // the wrong module.
      return new SingletonCImpl(musicApiModule, staticStickerApiModule, backgroundsApiModule, apiModule, linkPreviewApiModule, applicationContextModule, buyModule, buyNowModule, commonModule, contentModule, musicDbModule, staticStickerDbModule, backgroundsDbModule, dbModule, imageLoaderModule, networkModule, remoteConfigModule, musicRepoModule, staticStickerRepoModule, backgroundsRepoModule, repoModule, linkPreviewRepoModule, tomarkDbModule, watermarkDbModule);
    }
  }

  // This is the application-scoped component. It keeps all module instances and one provider field
  // per cached binding, and child components reach singletons through these fields.
  // SwitchingProvider reads the fields only when get() runs, so bindings can refer to providers
  // assigned later in initialization.
  private static final class SingletonCImpl extends TomarkApp_HiltComponents.SingletonC {
    /**
     * The constructor stores all 24 modules in these fields. SwitchingProvider cases and the
     * uncached helper methods read them through the singletonCImpl reference.
     */
    private final BuyNowModule buyNowModule;

    private final ApplicationContextModule applicationContextModule;

    private final RepoModule repoModule;

    private final ApiModule apiModule;

    private final DbModule dbModule;

    private final ContentModule contentModule;

    private final CommonModule commonModule;

    private final BuyModule buyModule;

    private final RemoteConfigModule remoteConfigModule;

    private final com.ixnerex.linkpreview.RepoModule linkPreviewRepoModule;

    private final com.ixnerex.linkpreview.linkpreview.api.ApiModule linkPreviewApiModule;

    private final com.ixnerex.backgrounds.di.RepoModule backgroundsRepoModule;

    private final com.ixnerex.backgrounds.di.ApiModule backgroundsApiModule;

    private final com.ixnerex.backgrounds.di.DbModule backgroundsDbModule;

    private final com.garlero.music.di.RepoModule musicRepoModule;

    private final com.garlero.music.di.DbModule musicDbModule;

    private final com.garlero.music.di.ApiModule musicApiModule;

    private final NetworkModule networkModule;

    private final com.garlero.staticsticker.data.di.RepoModule staticStickerRepoModule;

    private final com.garlero.staticsticker.data.di.ApiModule staticStickerApiModule;

    private final com.garlero.staticsticker.data.di.DbModule staticStickerDbModule;

    private final ImageLoaderModule imageLoaderModule;

    private final TomarkDbModule tomarkDbModule;

    private final WatermarkDbModule watermarkDbModule;

    /**
     * This self-reference is handed to every SwitchingProvider and child builder. Field
     * initializers run before the constructor body, so it is already non-null when initialize()
     * reads it.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields stay null until one of the three initialize methods assigns them. A get()
     * that ran before the constructor finished would hit a null field, but nothing in the
     * constructor calls get().
     */
    private Provider<CaltaliaWrapperImpl> caltaliaWrapperImplProvider;

    /**
     * Interface-typed fields like this one pass the object from the implementation-typed field
     * through a module method. The implementation itself is built only once.
     */
    private Provider<CaltaliaWrapper> getWrapperProvider;

    /**
     * Database fields are cached, so each database object is created at most once per component,
     * even when several DAO and repository bindings reach it.
     */
    private Provider<ContentDB> getContentDbProvider;

    private Provider<FontsDao> getContentDaoProvider;

    /**
     * This is read only through bundledFontsConfig(), which only case 4 calls.
     */
    private Provider<TomarkBundledFontsConfig> tomarkBundledFontsConfigProvider;

    private Provider<FontsContentRepoImpl> fontsContentRepoImplProvider;

    private Provider<FontsContentRepo> getFontsRepoProvider;

    /**
     * This is injected into TomarkApp. Its first get() builds the whole fonts chain, cases 3
     * through 7.
     */
    private Provider<BundledContentInitializer> bundledContentInitializerProvider;

    /**
     * Shared by TomarkApp and every WidgetEditorCallbackVM (43). All of them receive this one
     * loader.
     */
    private Provider<WidgetFontsLoader> widgetFontsLoaderProvider;

    /**
     * AdminOptionsViewModel (0) is the only consumer, through the interface field on the next
     * line.
     */
    private Provider<AdminOptionImpl> adminOptionImplProvider;

    private Provider<AdminOption> getAdminOptionsProvider;

    private Provider<RemoteConfigImpl> remoteConfigImplProvider;

    private Provider<GarleroRemoteConfig> providesGarleroRemoteConfigProvider;

    /**
     * The billing config is shared by CaltaliaBillingViewModel, BuyNowViewModel and every
     * IsUserPremiumUseCase. All of them see one TomakBillingConfig.
     */
    private Provider<TomakBillingConfig> tomakBillingConfigProvider;

    private Provider<BillingConfig> provideBillingConfigProvider;

    /**
     * The link preview repo is reached only from getAppsInfoUseCase(), which AppsVm uses.
     */
    private Provider<LinkPreviewRepoImpl> linkPreviewRepoImplProvider;

    private Provider<LinkPreviewRepo> getPreviewRepoProvider;

    /**
     * The background repository and the scroll store at 729 are consumed only by BackgroundVm (3).
     */
    private Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider;

    private Provider<BackgroundContentRepo> getBackGroundRepoProvider;

    private Provider<BackgroundScrollDataStore> backgroundScrollDataStoreProvider;

    /**
     * The paywall converter, through getConverterProvider, is passed only to BuyNowViewModel (5).
     */
    private Provider<CaltaliaPaywalltoPaywallDataConverterImpl> caltaliaPaywalltoPaywallDataConverterImplProvider;

    private Provider<CaltaliaPaywalltoPayWallDataConverter> getConverterProvider;

    /**
     * Every BuyNowViewModel receives this same promo store object.
     */
    private Provider<BuyNowPromoStore> buyNowPromoStoreProvider;

    /**
     * ChooseTrackVM (7) and MusicPlayerVM (20) share this one MusicFilesManager.
     */
    private Provider<MusicFilesManager> musicFilesManagerProvider;

    /**
     * Only case 26, the Apple token provider, reads this field. Everyone else gets remote config
     * through GarleroRemoteConfig (13).
     */
    private Provider<RemoteConfig> getRemoteConfigProvider;

    private Provider<AppleApiTokenProvider> provideAppleApiTokenProvider;

    /**
     * The four music use cases reach MusicRepoImpl through the interface field on the next line.
     * The Apple pair at 747 backs the three Apple use cases.
     */
    private Provider<MusicRepoImpl> musicRepoImplProvider;

    private Provider<IxnerexMusicRepo> getMusicRepoProvider;

    private Provider<AppleRepoRepoImpl> appleRepoRepoImplProvider;

    private Provider<AppleMusicRepo> getAppleMusicRepoProvider;

    /**
     * This is separate from the fontly ColorsDB at 753. ColorPickerViewModel's bookmark DAO comes
     * from this database, while its palette goes through PaletteSource (31), ColorsRepo (32),
     * ColorsDao (33) and ColorsDB (34).
     */
    private Provider<ColorDatabase> provideColorDatabaseProvider;

    private Provider<ColorsDB> getColorsDbProvider;

    private Provider<ColorsDao> getColorsDaoProvider;

    private Provider<ColorsRepo> colorsRepoProvider;

    private Provider<PaletteSource> paletteSourceProvider;

    /**
     * Effects use a three-level chain: repo 35, DAO 36, database 37. Filters at 767 mirror it with
     * 38, 39 and 40.
     */
    private Provider<EffectsDB> getEffectsDbProvider;

    private Provider<EffectsDao> getEffectsDaoProvider;

    private Provider<EffectsRepo> effectsRepoProvider;

    private Provider<FiltersDB> getFiltersDbProvider;

    private Provider<FiltersDao> getFiltersDaoProvider;

    private Provider<FiltersRepo> filtersRepoProvider;

    /**
     * The ads config pair ends in FreeFeatureUsageConfig (41), which only FreeDownloadVM (16)
     * receives.
     */
    private Provider<TomakAdsConfig> tomakAdsConfigProvider;

    private Provider<FreeFeatureUsageConfig> provideAdsConfigProvider;

    /**
     * Only MediaDownloadVm (19) receives this MediaFilesManager.
     */
    private Provider<MediaFilesManager> mediaFilesManagerProvider;

    /**
     * PexelsImagesVm (22) and PexelsVideoVm (23) share one Pexels repository, built on this one
     * API object.
     */
    private Provider<PexelsApi> providePexelsApiProvider;

    private Provider<IPexelsRepo> providePexelsRepoProvider;

    /**
     * Every RateUsVM receives the same RateUsTrigger object.
     */
    private Provider<RateUsTrigger> rateUsTriggerProvider;

    /**
     * The sticker repository is shared by StickerVM, ToMarkEditorVM and WaterMarkEditorVM.
     */
    private Provider<StickerContentRepoImpl> stickerContentRepoImplProvider;

    private Provider<StickerContentRepo> getStickerRepoProvider;

    /**
     * This is the most widely shared loader. TomarkProjectsDB, WatermarkDB, EffectsProviderImpl,
     * TextEditVM, ToMarkEditorVM, ToMarkTemplateVM, WaterMarkEditorVM and WatermarksVM all receive
     * this one instance.
     */
    private Provider<StickerLoader> getSoftwareUriStickerLoaderProvider;

    /**
     * There is one coil ImageLoader per component. It is handed to the sticker loader (49),
     * ToMarkEditorVM and WaterMarkEditorVM.
     */
    private Provider<ImageLoader> provideImageLoaderProvider;

    /**
     * The projects repository is shared by ToMarkEditorVM (33) and TomarkProjectsVM (35).
     */
    private Provider<TomarkProjectsRepo> tomarkProjectsRepoProvider;

    private Provider<TomarkProjectsDB> getProjectsDbProvider;

    private Provider<ResourceDrawableLoader> getResourceDrawableLoaderProvider;

    private Provider<CollageCollectionsProvider> provideCollageCollectionsProvider;

    /**
     * The watermark repository is shared by ToMarkEditorVM (33) and WatermarksVM (42).
     */
    private Provider<WatermarkRepo> watermarkRepoProvider;

    private Provider<WatermarkDB> getWatermarkDbProvider;

    /**
     * ToMarkEditorVM and WatermarksVM share this ProjectNumberProvider.
     */
    private Provider<ProjectNumberProvider> getProjectCounterProvider;

    /**
     * The editors ToMarkEditorVM (33) and WaterMarkEditorVM (39) share one ContentModulesProvider.
     * Building it first builds both the filters and effects chains.
     */
    private Provider<ContentModulesProvider> contentModulesProvider;

    /**
     * Each provider implementation here wraps a repository that FiltersVM or EffectsVM also uses
     * directly, so both routes reach the same repository object.
     */
    private Provider<FiltersProviderImpl> filtersProviderImplProvider;

    private Provider<FiltersProvider> getFilterProvider;

    private Provider<EffectsProviderImpl> effectsProviderImplProvider;

    private Provider<EffectsProvider> getEffectsProvider;

    /**
     * The Unsplash API and repository are consumed only by UnsplashVm (38).
     */
    private Provider<UnsplashApi> provideUnsplashApiProvider;

    private Provider<IUnsplashRepo> provideUnsplashRepoProvider;

    /**
     * This stores the modules and then runs the three initialize methods in turn. None of them
     * calls get(), so construction creates only provider wrappers and never touches a database, a
     * network client or any object that needs the Context.
     */
    private SingletonCImpl(com.garlero.music.di.ApiModule apiModuleParam,
        com.garlero.staticsticker.data.di.ApiModule apiModuleParam1,
        com.ixnerex.backgrounds.di.ApiModule apiModuleParam2, ApiModule apiModuleParam3,
        com.ixnerex.linkpreview.linkpreview.api.ApiModule apiModuleParam4,
        ApplicationContextModule applicationContextModuleParam, BuyModule buyModuleParam,
        BuyNowModule buyNowModuleParam, CommonModule commonModuleParam,
        ContentModule contentModuleParam, com.garlero.music.di.DbModule dbModuleParam,
        com.garlero.staticsticker.data.di.DbModule dbModuleParam1,
        com.ixnerex.backgrounds.di.DbModule dbModuleParam2, DbModule dbModuleParam3,
        ImageLoaderModule imageLoaderModuleParam, NetworkModule networkModuleParam,
        RemoteConfigModule remoteConfigModuleParam, com.garlero.music.di.RepoModule repoModuleParam,
        com.garlero.staticsticker.data.di.RepoModule repoModuleParam1,
        com.ixnerex.backgrounds.di.RepoModule repoModuleParam2, RepoModule repoModuleParam3,
        com.ixnerex.linkpreview.RepoModule repoModuleParam4, TomarkDbModule tomarkDbModuleParam,
        WatermarkDbModule watermarkDbModuleParam) {
      this.buyNowModule = buyNowModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.repoModule = repoModuleParam3;
      this.apiModule = apiModuleParam3;
      this.dbModule = dbModuleParam3;
      this.contentModule = contentModuleParam;
      this.commonModule = commonModuleParam;
      this.buyModule = buyModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.linkPreviewRepoModule = repoModuleParam4;
      this.linkPreviewApiModule = apiModuleParam4;
      this.backgroundsRepoModule = repoModuleParam2;
      this.backgroundsApiModule = apiModuleParam2;
      this.backgroundsDbModule = dbModuleParam2;
      this.musicRepoModule = repoModuleParam;
      this.musicDbModule = dbModuleParam;
      this.musicApiModule = apiModuleParam;
      this.networkModule = networkModuleParam;
      this.staticStickerRepoModule = repoModuleParam1;
      this.staticStickerApiModule = apiModuleParam1;
      this.staticStickerDbModule = dbModuleParam1;
      this.imageLoaderModule = imageLoaderModuleParam;
      this.tomarkDbModule = tomarkDbModuleParam;
      this.watermarkDbModule = watermarkDbModuleParam;

      // Together, initialize, initialize2 and initialize3 assign all 65 cached providers, ids 0
      // through 64. Nothing is resolved until get(), so only their combined effect matters, not
      // the order of the three calls or of the lines inside them.
      initialize(apiModuleParam, apiModuleParam1, apiModuleParam2, apiModuleParam3, apiModuleParam4, applicationContextModuleParam, buyModuleParam, buyNowModuleParam, commonModuleParam, contentModuleParam, dbModuleParam, dbModuleParam1, dbModuleParam2, dbModuleParam3, imageLoaderModuleParam, networkModuleParam, remoteConfigModuleParam, repoModuleParam, repoModuleParam1, repoModuleParam2, repoModuleParam3, repoModuleParam4, tomarkDbModuleParam, watermarkDbModuleParam);
      initialize2(apiModuleParam, apiModuleParam1, apiModuleParam2, apiModuleParam3, apiModuleParam4, applicationContextModuleParam, buyModuleParam, buyNowModuleParam, commonModuleParam, contentModuleParam, dbModuleParam, dbModuleParam1, dbModuleParam2, dbModuleParam3, imageLoaderModuleParam, networkModuleParam, remoteConfigModuleParam, repoModuleParam, repoModuleParam1, repoModuleParam2, repoModuleParam3, repoModuleParam4, tomarkDbModuleParam, watermarkDbModuleParam);
      initialize3(apiModuleParam, apiModuleParam1, apiModuleParam2, apiModuleParam3, apiModuleParam4, applicationContextModuleParam, buyModuleParam, buyNowModuleParam, commonModuleParam, contentModuleParam, dbModuleParam, dbModuleParam1, dbModuleParam2, dbModuleParam3, imageLoaderModuleParam, networkModuleParam, remoteConfigModuleParam, repoModuleParam, repoModuleParam1, repoModuleParam2, repoModuleParam3, repoModuleParam4, tomarkDbModuleParam, watermarkDbModuleParam);

    }

    /**
     * This is not cached, so each call builds a new FilesManager. It is called by
     * FontsContentRepoImpl (4), EffectsRepo (35), FiltersRepo (38), StickerChooseViewModel,
     * ToMarkEditorVM and WaterMarkEditorVM. Two ToMarkEditorVM instances therefore get two
     * FilesManager objects, while the fonts repository keeps the one it received once. This class
     * does not cache the OkHttp client either.
     */
    private FilesManager filesManager() {
      return new FilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), ApiModule_GetOkHttpFactory.getOkHttp(apiModule));
    }

    /**
     * Only case 4 calls this. Because that case is cached, a single CustomFontSettingsRepo exists
     * per component.
     */
    private CustomFontSettingsRepo customFontSettingsRepo() {
      return new CustomFontSettingsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * This takes the cached TomarkBundledFontsConfig (7) and passes it through ContentModule to
     * get the BundledFontsConfig type that FontsContentRepoImpl expects.
     */
    private BundledFontsConfig bundledFontsConfig() {
      return ContentModule_BindBundledFontsConfigFactory.bindBundledFontsConfig(contentModule, tomarkBundledFontsConfigProvider.get());
    }

    /**
     * The database itself is not cached. It is reached only through backgroundDao() from case 18,
     * which is cached, so one BackGroundsDB is created per component.
     */
    private BackGroundsDB backGroundsDB() {
      return DbModule_GetContentDbFactory.getContentDb(backgroundsDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * A new DAO comes from a new database on each call. Only the cached case 18 calls this, so the
     * pair is created once.
     */
    private BackgroundDao backgroundDao() {
      return DbModule_GetBackgroundDaoFactory.getBackgroundDao(backgroundsDbModule, backGroundsDB());
    }

    /**
     * musicDB() and musicDao() follow the same rule as the backgrounds pair: only MusicRepoImpl
     * (25) calls them, so each runs at most once.
     */
    private MusicDB musicDB() {
      return com.garlero.music.di.DbModule_GetContentDbFactory.getContentDb(musicDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private MusicDao musicDao() {
      return com.garlero.music.di.DbModule_GetBackgroundDaoFactory.getBackgroundDao(musicDbModule, musicDB());
    }

    /**
     * ixnerexMusicApi and appleApi are not cached, and both take the cached Apple token provider
     * (26). Each is called only from one cached repository case, 25 or 29, so one API object
     * exists per repository.
     */
    private IxnerexMusicApi ixnerexMusicApi() {
      return ApiModule_GetBackgroundApiFactory.getBackgroundApi(musicApiModule, provideAppleApiTokenProvider.get());
    }

    private AppleApi appleApi() {
      return ApiModule_GetAppleApiFactory.getAppleApi(musicApiModule, provideAppleApiTokenProvider.get());
    }

    /**
     * Each ColorPickerViewModel gets a new DAO. Every one of them is taken from the one cached
     * ColorDatabase (30).
     */
    private BookmarkedColorDao bookmarkedColorDao() {
      return ColorDatabaseModule_ProvideBookmarkedColorDaoFactory.provideBookmarkedColorDao(provideColorDatabaseProvider.get());
    }

    /**
     * The sticker database and DAO are uncached, but only case 48 reaches them, so a single pair
     * exists.
     */
    private StickersContentDB stickersContentDB() {
      return com.garlero.staticsticker.data.di.DbModule_GetContentDbFactory.getContentDb(staticStickerDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private StickerDao stickerDao() {
      return DbModule_GetStickerDaoFactory.getStickerDao(staticStickerDbModule, stickersContentDB());
    }

    /**
     * Only case 51 calls this. The cached TomarkProjectsRepo therefore holds the one DAO taken
     * from the cached TomarkProjectsDB (52).
     */
    private TomarkProjectsDao tomarkProjectsDao() {
      return TomarkDbModule_GetProjectsDaoFactory.getProjectsDao(tomarkDbModule, getProjectsDbProvider.get());
    }

    /**
     * Only case 55 calls this, so WatermarkRepo holds the one DAO taken from the cached
     * WatermarkDB (56).
     */
    private WatermarkDao watermarkDao() {
      return WatermarkDbModule_GetWatermarkDaoFactory.getWatermarkDao(watermarkDbModule, getWatermarkDbProvider.get());
    }

    /**
     * Implementation fields are often assigned before their interface fields, such as 1 before 0
     * and 4 before 3. SwitchingProvider reads fields only at get() time, so reordering these
     * statements changes nothing as long as every field is assigned before the constructor
     * returns.
     */
    private void initialize(final com.garlero.music.di.ApiModule apiModuleParam,
        final com.garlero.staticsticker.data.di.ApiModule apiModuleParam1,
        final com.ixnerex.backgrounds.di.ApiModule apiModuleParam2, final ApiModule apiModuleParam3,
        final com.ixnerex.linkpreview.linkpreview.api.ApiModule apiModuleParam4,
        final ApplicationContextModule applicationContextModuleParam, final BuyModule buyModuleParam,
        final BuyNowModule buyNowModuleParam, final CommonModule commonModuleParam,
        final ContentModule contentModuleParam, final com.garlero.music.di.DbModule dbModuleParam,
        final com.garlero.staticsticker.data.di.DbModule dbModuleParam1,
        final com.ixnerex.backgrounds.di.DbModule dbModuleParam2, final DbModule dbModuleParam3,
        final ImageLoaderModule imageLoaderModuleParam, final NetworkModule networkModuleParam,
        final RemoteConfigModule remoteConfigModuleParam,
        final com.garlero.music.di.RepoModule repoModuleParam,
        final com.garlero.staticsticker.data.di.RepoModule repoModuleParam1,
        final com.ixnerex.backgrounds.di.RepoModule repoModuleParam2, final RepoModule repoModuleParam3,
        final com.ixnerex.linkpreview.RepoModule repoModuleParam4,
        final TomarkDbModule tomarkDbModuleParam, final WatermarkDbModule watermarkDbModuleParam) {
      // DoubleCheck.provider runs the wrapped get() once under a lock and keeps the result, so
      // later calls from any thread return that object. If a case body throws, nothing is kept for
      // that binding, and the next get() runs it again.
      this.caltaliaWrapperImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 1));
      this.getWrapperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      this.getContentDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 6));
      this.getContentDaoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 5));
      this.tomarkBundledFontsConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 7));
      this.fontsContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 4));
      this.getFontsRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 3));
      this.bundledContentInitializerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      this.widgetFontsLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 8));
      this.adminOptionImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 10));
      this.getAdminOptionsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 9));
      // RemoteConfigImpl (14) is shared. GarleroRemoteConfig (13) and RemoteConfig (27) both read
      // this provider, so the two interfaces are the same object. Requesting either one creates
      // it.
      this.remoteConfigImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 14));
      this.providesGarleroRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 13));
      this.tomakBillingConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 12));
      this.provideBillingConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 11));
      this.linkPreviewRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 16));
      this.getPreviewRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 15));
      this.backgroundContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 18));
      this.getBackGroundRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 17));
      this.backgroundScrollDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 19));
      this.caltaliaPaywalltoPaywallDataConverterImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 21));
      this.getConverterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 20));
      this.buyNowPromoStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 22));
      this.musicFilesManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 23));
      this.getRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
    }

    /**
     * Ids assigned here depend on fields set in initialize and initialize3. For example, 26 reads
     * 27 and 49 reads 50, which is fine because no get() runs before all three methods finish.
     */
    private void initialize2(final com.garlero.music.di.ApiModule apiModuleParam,
        final com.garlero.staticsticker.data.di.ApiModule apiModuleParam1,
        final com.ixnerex.backgrounds.di.ApiModule apiModuleParam2, final ApiModule apiModuleParam3,
        final com.ixnerex.linkpreview.linkpreview.api.ApiModule apiModuleParam4,
        final ApplicationContextModule applicationContextModuleParam, final BuyModule buyModuleParam,
        final BuyNowModule buyNowModuleParam, final CommonModule commonModuleParam,
        final ContentModule contentModuleParam, final com.garlero.music.di.DbModule dbModuleParam,
        final com.garlero.staticsticker.data.di.DbModule dbModuleParam1,
        final com.ixnerex.backgrounds.di.DbModule dbModuleParam2, final DbModule dbModuleParam3,
        final ImageLoaderModule imageLoaderModuleParam, final NetworkModule networkModuleParam,
        final RemoteConfigModule remoteConfigModuleParam,
        final com.garlero.music.di.RepoModule repoModuleParam,
        final com.garlero.staticsticker.data.di.RepoModule repoModuleParam1,
        final com.ixnerex.backgrounds.di.RepoModule repoModuleParam2, final RepoModule repoModuleParam3,
        final com.ixnerex.linkpreview.RepoModule repoModuleParam4,
        final TomarkDbModule tomarkDbModuleParam, final WatermarkDbModule watermarkDbModuleParam) {
      this.provideAppleApiTokenProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 26));
      this.musicRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 25));
      this.getMusicRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 24));
      this.appleRepoRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 29));
      this.getAppleMusicRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      this.provideColorDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 30));
      this.getColorsDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 34));
      this.getColorsDaoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 33));
      this.colorsRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 32));
      this.paletteSourceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      this.getEffectsDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 37));
      this.getEffectsDaoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 36));
      this.effectsRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 35));
      this.getFiltersDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 40));
      this.getFiltersDaoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 39));
      this.filtersRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      // TomakAdsConfig (42) reads the same GarleroRemoteConfig (13) as TomakBillingConfig (12).
      // Billing and free-usage settings therefore draw on one RemoteConfigImpl.
      this.tomakAdsConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 42));
      this.provideAdsConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 41));
      this.mediaFilesManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 43));
      this.providePexelsApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 45));
      this.providePexelsRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 44));
      this.rateUsTriggerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 46));
      this.stickerContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 48));
      this.getStickerRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 47));
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 50));
    }

    /**
     * This assigns the remaining 15 ids, including both projects and watermark databases and the
     * content module providers.
     */
    private void initialize3(final com.garlero.music.di.ApiModule apiModuleParam,
        final com.garlero.staticsticker.data.di.ApiModule apiModuleParam1,
        final com.ixnerex.backgrounds.di.ApiModule apiModuleParam2, final ApiModule apiModuleParam3,
        final com.ixnerex.linkpreview.linkpreview.api.ApiModule apiModuleParam4,
        final ApplicationContextModule applicationContextModuleParam, final BuyModule buyModuleParam,
        final BuyNowModule buyNowModuleParam, final CommonModule commonModuleParam,
        final ContentModule contentModuleParam, final com.garlero.music.di.DbModule dbModuleParam,
        final com.garlero.staticsticker.data.di.DbModule dbModuleParam1,
        final com.ixnerex.backgrounds.di.DbModule dbModuleParam2, final DbModule dbModuleParam3,
        final ImageLoaderModule imageLoaderModuleParam, final NetworkModule networkModuleParam,
        final RemoteConfigModule remoteConfigModuleParam,
        final com.garlero.music.di.RepoModule repoModuleParam,
        final com.garlero.staticsticker.data.di.RepoModule repoModuleParam1,
        final com.ixnerex.backgrounds.di.RepoModule repoModuleParam2, final RepoModule repoModuleParam3,
        final com.ixnerex.linkpreview.RepoModule repoModuleParam4,
        final TomarkDbModule tomarkDbModuleParam, final WatermarkDbModule watermarkDbModuleParam) {
      this.getSoftwareUriStickerLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 49));
      this.getResourceDrawableLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 53));
      this.provideCollageCollectionsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 54));
      // TomarkProjectsDB (52) and WatermarkDB (56) both take StickerLoader (49) and
      // ResourceDrawableLoader (53). Creating either database also creates those loaders and,
      // through 49, the coil ImageLoader (50).
      this.getProjectsDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 52));
      this.tomarkProjectsRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 51));
      this.getWatermarkDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 56));
      this.watermarkRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 55));
      this.getProjectCounterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 57));
      this.filtersProviderImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 60));
      this.getFilterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 59));
      this.effectsProviderImplProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 62));
      this.getEffectsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 61));
      // The first get() here builds 59, 60, 38, 39 and 40 on the filters side and 61, 62, 35, 36
      // and 37 on the effects side, plus 49 and 50 for the sticker loader. The filters and effects
      // databases are therefore created as a side effect.
      this.contentModulesProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 58));
      this.provideUnsplashApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 64));
      this.provideUnsplashRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 63));
    }

    /**
     * This delegates to injectTomarkApp2. Injecting the same TomarkApp a second time reassigns the
     * same three cached objects.
     */
    @Override
    public void injectTomarkApp(TomarkApp tomarkApp) {
      injectTomarkApp2(tomarkApp);
    }

    /**
     * The set is empty, so no value is bound for this flag here, and Hilt falls back to its own
     * default behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder bound to this singleton. Every retained component built from
     * it shares the singletons but gets its own ActivityRetainedLifecycle.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new service builder that carries only the singleton reference.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * This fills the application's three injected members, and each get() here forces creation.
     * The Caltalia wrapper builds cases 0 and 1. The bundled content initializer pulls in the fonts
     * chain 3, 4, 5, 6 and 7, which opens ContentDB. The widget fonts loader reuses the same
     * FontsContentRepo. All of this runs on whatever thread calls injectTomarkApp.
     */
    private TomarkApp injectTomarkApp2(TomarkApp instance) {
      // If one of these get() calls throws, the members after it stay unset. Dependencies built
      // before the failure stay cached, so a retry rebuilds only the failed binding.
      TomarkApp_MembersInjector.injectCaltaliaWrapper(instance, getWrapperProvider.get());
      TomarkApp_MembersInjector.injectBundledContentInitializer(instance, bundledContentInitializerProvider.get());
      TomarkApp_MembersInjector.injectWidgetFontsLoader(instance, widgetFontsLoaderProvider.get());
      return instance;
    }

    /**
     * One class serves every singleton binding, and the id chooses the case in get(). In
     * initialize each instance is wrapped in DoubleCheck, so a case body runs at most once per
     * component and later calls return the cached object. The cast to T is unchecked. It is
     * correct only because each id is stored into a field whose declared type matches its case.
     * For example, id 1 goes to caltaliaWrapperImplProvider and case 1 builds an CaltaliaWrapperImpl.
     * Pairing an id with the wrong field still compiles, then fails with ClassCastException where
     * the value is used, not inside get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid ids run from 0 to 64. Any other value reaches the default branch and throws
       * AssertionError carrying the id.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Each case resolves its dependencies through singletonCImpl, using another cached provider,
       * an uncached helper or a module method, so one get() can build a whole chain. For id 11,
       * BillingConfig, the order is 11, 12, 13, 14. RemoteConfigImpl is created first, then
       * GarleroRemoteConfig, TomakBillingConfig and BillingConfig, each cached on the way back.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper 
          // The interface comes from BuyNowModule applied to the cached implementation (1).
          // CaltaliaWrapper and CaltaliaWrapperImpl therefore resolve to one object.
          return (T) BuyNowModule_GetWrapperFactory.getWrapper(singletonCImpl.buyNowModule, singletonCImpl.caltaliaWrapperImplProvider.get());

          case 1: // com.garlero.apphudbuy.apphudwrapper.impl.CaltaliaWrapperImpl 
          // This is built with the application Context. Because it is cached, one wrapper serves
          // the application object, CaltaliaBillingViewModel, BuyNowViewModel and
          // IsUserPremiumUseCase.
          return (T) new CaltaliaWrapperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // This pulls the fonts repository (3), which on first use creates 4 through 7 and
          // ContentDB. BundledContentInitializer receives the interface form, not
          // FontsContentRepoImpl itself.
          case 2: // com.ixnerex.fontly.data.BundledContentInitializer 
          return (T) new BundledContentInitializer(singletonCImpl.getFontsRepoProvider.get());

          // The cached FontsContentRepoImpl passes through the fontly RepoModule. FontsVM,
          // ToMarkEditorVM, ToMarkTemplateVM, WidgetFontsLoader and BundledContentInitializer all
          // receive this same result.
          case 3: // com.ixnerex.fontly.core.repo.FontsContentRepo 
          return (T) RepoModule_GetFontsRepoFactory.getFontsRepo(singletonCImpl.repoModule, singletonCImpl.fontsContentRepoImplProvider.get());

          // This has six inputs: the Context, the fonts API, the cached FontsDao (5), a new
          // FilesManager, a new CustomFontSettingsRepo and the config from case 7. This case is
          // cached, so each of those uncached helpers runs once for the fonts repository.
          case 4: // com.ixnerex.fontly.data.repo.FontsContentRepoImpl 
          return (T) new FontsContentRepoImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), ApiModule_GetFontsApiFactory.getFontsApi(singletonCImpl.apiModule), singletonCImpl.getContentDaoProvider.get(), singletonCImpl.filesManager(), singletonCImpl.customFontSettingsRepo(), singletonCImpl.bundledFontsConfig());

          // The DAO comes from the cached ContentDB (6). Requesting it first creates the database
          // if no font binding has done so yet.
          case 5: // com.ixnerex.fontly.data.db.FontsDao 
          return (T) DbModule_GetContentDaoFactory.getContentDao(singletonCImpl.dbModule, singletonCImpl.getContentDbProvider.get());

          // Only the application Context is needed, so this can be created during injectTomarkApp,
          // before any activity exists.
          case 6: // com.ixnerex.fontly.data.db.ContentDB 
          return (T) com.ixnerex.fontly.data.di.DbModule_GetContentDbFactory.getContentDb(singletonCImpl.dbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // This has no dependencies. It matters only through bundledFontsConfig() in case 4.
          case 7: // com.garlero.watermark.di.TomarkBundledFontsConfig 
          return (T) new TomarkBundledFontsConfig();

          // This reads the same cached fonts repository as case 2. The widget loader and the
          // bundled content initializer therefore work on one FontsContentRepo.
          case 8: // com.garlero.widgeteditor.WidgetFontsLoader 
          return (T) new WidgetFontsLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getFontsRepoProvider.get());

          case 9: // com.ixnerex.commonandroid.admin.AdminOption 
          return (T) CommonModule_GetAdminOptionsFactory.getAdminOptions(singletonCImpl.commonModule, singletonCImpl.adminOptionImplProvider.get());

          // AdminOptionImpl needs only the Context. Case 9 maps it to AdminOption for
          // AdminOptionsViewModel.
          case 10: // com.ixnerex.commonandroid.admin.AdminOptionImpl 
          return (T) new AdminOptionImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.garlero.apphudbuy.BillingConfig 
          return (T) BuyModule_ProvideBillingConfigFactory.provideBillingConfig(singletonCImpl.buyModule, singletonCImpl.tomakBillingConfigProvider.get());

          case 12: // com.garlero.watermark.ui.buy.TomakBillingConfig 
          // The billing config reads GarleroRemoteConfig, so its first use also creates
          // RemoteConfigImpl (14).
          return (T) new TomakBillingConfig(singletonCImpl.providesGarleroRemoteConfigProvider.get());

          // Both this binding and RemoteConfig (27) start from remoteConfigImplProvider. Cases 12
          // and 42, GetAppsInfoUseCase and ChooseTrackVM all read this one.
          case 13: // com.garlero.remoteconfig.GarleroRemoteConfig 
          return (T) RemoteConfigModule_ProvidesGarleroRemoteConfigFactory.providesGarleroRemoteConfig(singletonCImpl.remoteConfigModule, singletonCImpl.remoteConfigImplProvider.get());

          // This is built with no arguments. Every remote config consumer in this graph ends at
          // this object.
          case 14: // com.garlero.watermark.config.RemoteConfigImpl 
          return (T) new RemoteConfigImpl();

          case 15: // com.ixnerex.linkpreview.core.repo.LinkPreviewRepo 
          return (T) RepoModule_GetPreviewRepoFactory.getPreviewRepo(singletonCImpl.linkPreviewRepoModule, singletonCImpl.linkPreviewRepoImplProvider.get());

          // The five API objects from the link preview ApiModule are created once, when this case
          // first runs, and live as long as the component.
          case 16: // com.ixnerex.linkpreview.LinkPreviewRepoImpl 
          return (T) new LinkPreviewRepoImpl(ApiModule_GetLinkPreviewApiFactory.getLinkPreviewApi(singletonCImpl.linkPreviewApiModule), ApiModule_GetInstaApiFactory.getInstaApi(singletonCImpl.linkPreviewApiModule), ApiModule_GetTwitterApiFactory.getTwitterApi(singletonCImpl.linkPreviewApiModule), ApiModule_GetYoutubeApiFactory.getYoutubeApi(singletonCImpl.linkPreviewApiModule), ApiModule_GetAppstoreApiFactory.getAppstoreApi(singletonCImpl.linkPreviewApiModule));

          case 17: // com.ixnerex.backgrounds.core.BackgroundContentRepo 
          return (T) RepoModule_GetBackGroundRepoFactory.getBackGroundRepo(singletonCImpl.backgroundsRepoModule, singletonCImpl.backgroundContentRepoImplProvider.get());

          // backgroundDao() builds a new BackGroundsDB and DAO per call, but this case runs at
          // most once per component.
          case 18: // com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl 
          return (T) new BackgroundContentRepoImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), com.ixnerex.backgrounds.di.ApiModule_GetBackgroundApiFactory.getBackgroundApi(singletonCImpl.backgroundsApiModule), singletonCImpl.backgroundDao());

          // This is cached, so every BackgroundVm shares one scroll data store.
          case 19: // com.ixnerex.backgrounds.data.BackgroundScrollDataStore 
          return (T) new BackgroundScrollDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter 
          return (T) BuyNowModule_GetConverterFactory.getConverter(singletonCImpl.buyNowModule, singletonCImpl.caltaliaPaywalltoPaywallDataConverterImplProvider.get());

          // The converter has no dependencies. Case 20 maps it to the interface that
          // BuyNowViewModel takes.
          case 21: // com.garlero.apphudbuy.domain.converter.impl.CaltaliaPaywalltoPaywallDataConverterImpl 
          return (T) new CaltaliaPaywalltoPaywallDataConverterImpl();

          case 22: // com.garlero.apphudbuy.buynow.promo.BuyNowPromoStore 
          return (T) new BuyNowPromoStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // com.garlero.music.data.MusicFilesManager 
          return (T) new MusicFilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // This is the interface form of 25. The use cases GetGenres, SetSongDownloaded,
          // CustomSongDownloaded and GetSongs wrap it.
          case 24: // com.garlero.music.core.IxnerexMusicRepo 
          return (T) RepoModule_GetMusicRepoFactory.getMusicRepo(singletonCImpl.musicRepoModule, singletonCImpl.musicRepoImplProvider.get());

          case 25: // com.garlero.music.data.MusicRepoImpl 
          // MusicRepoImpl builds its own MusicDao and IxnerexMusicApi through the uncached
          // helpers. Caching this case is what keeps those two single.
          return (T) new MusicRepoImpl(singletonCImpl.musicDao(), singletonCImpl.ixnerexMusicApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The token provider reads RemoteConfig (27), not GarleroRemoteConfig (13), but both
          // lead to the same RemoteConfigImpl (14). Its first use comes when either music
          // repository is created.
          case 26: // com.garlero.music.data.api.AppleApiTokenProvider 
          return (T) ContentModule_ProvideAppleApiTokenProviderFactory.provideAppleApiTokenProvider(singletonCImpl.contentModule, singletonCImpl.getRemoteConfigProvider.get());

          // This binding has a single reader, case 26.
          case 27: // com.garlero.watermark.config.RemoteConfig 
          return (T) RemoteConfigModule_GetRemoteConfigFactory.getRemoteConfig(singletonCImpl.remoteConfigModule, singletonCImpl.remoteConfigImplProvider.get());

          case 28: // com.garlero.music.core.AppleMusicRepo 
          return (T) RepoModule_GetAppleMusicRepoFactory.getAppleMusicRepo(singletonCImpl.musicRepoModule, singletonCImpl.appleRepoRepoImplProvider.get());

          // appleApi() is uncached, but this case is cached, so one AppleApi exists behind the
          // Apple music repository.
          case 29: // com.garlero.music.data.AppleRepoRepoImpl 
          return (T) new AppleRepoRepoImpl(singletonCImpl.appleApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // This factory method is static and takes no module instance, only the application
          // Context.
          case 30: // com.garlero.colorlist.db.ColorDatabase 
          return (T) ColorDatabaseModule_ProvideColorDatabaseFactory.provideColorDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.garlero.colorlist.PaletteSource 
          return (T) new PaletteSource(singletonCImpl.colorsRepoProvider.get());

          // ColorsVM and PaletteSource share this repository. Its first creation also creates
          // ColorsDao (33) and ColorsDB (34).
          case 32: // com.ixnerex.fontly.data.repo.ColorsRepo 
          return (T) new ColorsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getColorsDaoProvider.get(), ApiModule_GetColorsApiFactory.getColorsApi(singletonCImpl.apiModule));

          case 33: // com.ixnerex.fontly.data.db.colors.ColorsDao 
          return (T) DbModule_GetColorsDaoFactory.getColorsDao(singletonCImpl.dbModule, singletonCImpl.getColorsDbProvider.get());

          case 34: // com.ixnerex.fontly.data.db.colors.ColorsDB 
          return (T) DbModule_GetColorsDbFactory.getColorsDb(singletonCImpl.dbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // EffectsRepo gets its own new FilesManager. It is reached both directly by EffectsVM
          // and through EffectsProviderImpl (62), and both routes see this one repository.
          case 35: // com.ixnerex.fontly.data.repo.EffectsRepo 
          return (T) new EffectsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getEffectsDaoProvider.get(), ApiModule_GetEffectsApiFactory.getEffectsApi(singletonCImpl.apiModule), singletonCImpl.filesManager());

          case 36: // com.ixnerex.fontly.data.db.effect.EffectsDao 
          return (T) DbModule_GetEffectsDaoFactory.getEffectsDao(singletonCImpl.dbModule, singletonCImpl.getEffectsDbProvider.get());

          case 37: // com.ixnerex.fontly.data.db.effect.EffectsDB 
          return (T) DbModule_GetEffectsDbFactory.getEffectsDb(singletonCImpl.dbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // FiltersRepo follows the same pattern. FiltersVM and FiltersProviderImpl (60) share it,
          // and it holds its own FilesManager.
          case 38: // com.ixnerex.fontly.data.repo.FiltersRepo 
          return (T) new FiltersRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getFiltersDaoProvider.get(), ApiModule_GetFiltersApiFactory.getFiltersApi(singletonCImpl.apiModule), singletonCImpl.filesManager());

          case 39: // com.ixnerex.fontly.data.db.filters.FiltersDao 
          return (T) DbModule_GetFiltersDaoFactory.getFiltersDao(singletonCImpl.dbModule, singletonCImpl.getFiltersDbProvider.get());

          case 40: // com.ixnerex.fontly.data.db.filters.FiltersDB 
          return (T) DbModule_GetFiltersDbFactory.getFiltersDb(singletonCImpl.dbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 41: // com.garlero.apphudbuy.FreeFeatureUsageConfig 
          return (T) BuyModule_ProvideAdsConfigFactory.provideAdsConfig(singletonCImpl.buyModule, singletonCImpl.tomakAdsConfigProvider.get());

          case 42: // com.garlero.watermark.ui.buy.TomakAdsConfig 
          return (T) new TomakAdsConfig(singletonCImpl.providesGarleroRemoteConfigProvider.get());

          case 43: // com.garlero.choosemedia.data.MediaFilesManager 
          return (T) new MediaFilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The Pexels repository wraps the cached API from case 45. Both live for the component's
          // lifetime.
          case 44: // com.garlero.images.pexels.repo.IPexelsRepo 
          return (T) NetworkModule_ProvidePexelsRepoFactory.providePexelsRepo(singletonCImpl.networkModule, singletonCImpl.providePexelsApiProvider.get());

          case 45: // com.garlero.images.pexels.api.PexelsApi 
          return (T) NetworkModule_ProvidePexelsApiFactory.providePexelsApi(singletonCImpl.networkModule);

          case 46: // com.garlero.apphudbuy.rateus.RateUsTrigger 
          return (T) new RateUsTrigger();

          case 47: // com.garlero.staticsticker.core.repo.StickerContentRepo 
          return (T) RepoModule_GetStickerRepoFactory.getStickerRepo(singletonCImpl.staticStickerRepoModule, singletonCImpl.stickerContentRepoImplProvider.get());

          case 48: // com.garlero.staticsticker.data.repo.StickerContentRepoImpl 
          return (T) new StickerContentRepoImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), ApiModule_GetStickersApiFactory.getStickersApi(singletonCImpl.staticStickerApiModule), singletonCImpl.stickerDao());

          // This needs the coil ImageLoader (50), so the first StickerLoader request also creates
          // the ImageLoader.
          case 49: // com.garlero.engine.scene.sticker.StickerLoader 
          return (T) ImageLoaderModule_GetSoftwareUriStickerLoaderFactory.getSoftwareUriStickerLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImageLoaderProvider.get());

          case 50: // coil.ImageLoader 
          return (T) ImageLoaderModule_ProvideImageLoaderFactory.provideImageLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // tomarkProjectsDao() forces TomarkProjectsDB (52), which in turn forces 49, 50, 53 and
          // 54. The first TomarkProjectsVM or ToMarkEditorVM therefore creates all of them.
          case 51: // com.garlero.watermark.data.TomarkProjectsRepo 
          return (T) new TomarkProjectsRepo(singletonCImpl.tomarkProjectsDao());

          // Besides the Context, the database factory takes three content loaders, all singletons.
          // The database and the editors therefore hold the same loader objects.
          case 52: // com.garlero.watermark.data.db.TomarkProjectsDB 
          return (T) TomarkDbModule_GetProjectsDbFactory.getProjectsDb(singletonCImpl.tomarkDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), singletonCImpl.getResourceDrawableLoaderProvider.get(), singletonCImpl.provideCollageCollectionsProvider.get());

          case 53: // com.garlero.engine.scene.ResourceDrawableLoader 
          return (T) ImageLoaderModule_GetResourceDrawableLoaderFactory.getResourceDrawableLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 54: // com.garlero.engine.scene.collage.provider.CollageCollectionsProvider 
          return (T) ContentModule_ProvideCollageCollectionsProviderFactory.provideCollageCollectionsProvider(singletonCImpl.contentModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 55: // com.garlero.watermarkeditor.data.WatermarkRepo 
          return (T) new WatermarkRepo(singletonCImpl.watermarkDao());

          // The watermark database takes the same two loaders as the projects database but not the
          // collage provider.
          case 56: // com.garlero.watermarkeditor.data.db.WatermarkDB 
          return (T) WatermarkDbModule_GetWatermarkDbFactory.getWatermarkDb(singletonCImpl.watermarkDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), singletonCImpl.getResourceDrawableLoaderProvider.get());

          case 57: // com.ixnerex.commonandroid.content.ProjectNumberProvider 
          return (T) CommonModule_GetProjectCounterProviderFactory.getProjectCounterProvider(singletonCImpl.commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // First use builds the filters provider chain (59, 60, 38 to 40) and the effects
          // provider chain (61, 62, 35 to 37), with the sticker loader (49) feeding case 62.
          case 58: // com.ixnerex.fontly.ContentModulesProvider 
          return (T) new ContentModulesProvider(singletonCImpl.getFilterProvider.get(), singletonCImpl.getEffectsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 59: // com.garlero.engine.filters.FiltersProvider 
          return (T) RepoModule_GetFilterProviderFactory.getFilterProvider(singletonCImpl.repoModule, singletonCImpl.filtersProviderImplProvider.get());

          case 60: // com.ixnerex.fontly.data.FiltersProviderImpl 
          return (T) new FiltersProviderImpl(singletonCImpl.filtersRepoProvider.get());

          case 61: // com.garlero.engine.effects.EffectsProvider 
          return (T) RepoModule_GetEffectsProviderFactory.getEffectsProvider(singletonCImpl.repoModule, singletonCImpl.effectsProviderImplProvider.get());

          case 62: // com.ixnerex.fontly.data.EffectsProviderImpl 
          return (T) new EffectsProviderImpl(singletonCImpl.effectsRepoProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get());

          // The Unsplash repository wraps the cached API from case 64, which NetworkModule builds
          // with no other inputs.
          case 63: // com.garlero.images.unsplash.repo.IUnsplashRepo 
          return (T) NetworkModule_ProvideUnsplashRepoFactory.provideUnsplashRepo(singletonCImpl.networkModule, singletonCImpl.provideUnsplashApiProvider.get());

          case 64: // com.garlero.images.unsplash.api.UnsplashApi 
          return (T) NetworkModule_ProvideUnsplashApiFactory.provideUnsplashApi(singletonCImpl.networkModule);

          // This is reached only when a provider was constructed with an id outside 0 to 64.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One retained component is created per build() call. The holder must be set first, or build()
  // throws IllegalStateException naming SavedStateHandleHolder.
  private static final class ActivityRetainedCBuilder implements TomarkApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // This sits between the singleton and each activity. It owns only the lifecycle provider and
  // passes the singleton reference and itself down to activity and ViewModel builders.
  private static final class ActivityRetainedCImpl extends TomarkApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
      // The lifecycle is cached per retained component. Repeated getActivityRetainedLifecycle()
      // calls on one instance return one object, while another ActivityRetainedCImpl gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. Activities built from it share this retained component
      // and therefore its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * This follows the same id scheme as the singleton switch but with a single binding, id 0. Any
     * other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // A static factory call with no arguments produces the lifecycle. Only the DoubleCheck
          // wrapper in initialize ties one instance to this component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // The activity must be set before build(). A null argument throws NullPointerException at the
  // setter, and an unset one makes build() throw IllegalStateException.
  private static final class ActivityCBuilder implements TomarkApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class ActivityCImpl extends TomarkApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectTomarkMainActivity(TomarkMainActivity tomarkMainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call creates a new factory with a new ViewModelCBuilder and a newly built key map.
      // The key set marks the ViewModel classes this graph can build, and the builder makes one
      // ViewModelCImpl per ViewModel.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // LazyClassKeyMap wraps the map keyed by class-name strings so it can be queried with Class
      // keys. The whole map is rebuilt on every call.
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfObjectAndBooleanBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    ImmutableMap keySetMapOfClassOfObjectAndBooleanBuilder() {
      // The size hint of 45 matches the put calls below and the entries in ViewModelCImpl's
      // provider map. It only presizes the builder. A duplicate key would make build() throw
      // IllegalArgumentException.
      ImmutableMap.Builder<Object, Boolean> builder = ImmutableMap.builderWithExpectedSize(45);
      builder.put(AdminOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminOptionsViewModel_HiltModules.KeyModule.provide());
      builder.put(CaltaliaBillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CaltaliaBillingViewModel_HiltModules.KeyModule.provide());
      builder.put(AppsVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppsVm_HiltModules.KeyModule.provide());
      builder.put(BackgroundVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackgroundVm_HiltModules.KeyModule.provide());
      builder.put(BuyNowRequestPremiumContentVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BuyNowRequestPremiumContentVM_HiltModules.KeyModule.provide());
      builder.put(BuyNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BuyNowViewModel_HiltModules.KeyModule.provide());
      builder.put(ChooseMediaVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChooseMediaVM_HiltModules.KeyModule.provide());
      builder.put(ChooseTrackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChooseTrackVM_HiltModules.KeyModule.provide());
      builder.put(ColorPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ColorPickerViewModel_HiltModules.KeyModule.provide());
      builder.put(ColorsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ColorsVM_HiltModules.KeyModule.provide());
      builder.put(ConsentVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ConsentVM_HiltModules.KeyModule.provide());
      builder.put(CropImgVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CropImgVM_HiltModules.KeyModule.provide());
      builder.put(EffectsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EffectsVM_HiltModules.KeyModule.provide());
      builder.put(FetchImagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FetchImagesViewModel_HiltModules.KeyModule.provide());
      builder.put(FiltersVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FiltersVM_HiltModules.KeyModule.provide());
      builder.put(FontsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FontsVM_HiltModules.KeyModule.provide());
      builder.put(FreeDownloadVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FreeDownloadVM_HiltModules.KeyModule.provide());
      builder.put(GalleryVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryVM_HiltModules.KeyModule.provide());
      builder.put(LogoChooseVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LogoChooseVM_HiltModules.KeyModule.provide());
      builder.put(MediaDownloadVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaDownloadVm_HiltModules.KeyModule.provide());
      builder.put(MusicPlayerVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MusicPlayerVM_HiltModules.KeyModule.provide());
      builder.put(OnboardingVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingVm_HiltModules.KeyModule.provide());
      builder.put(PexelsImagesVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PexelsImagesVm_HiltModules.KeyModule.provide());
      builder.put(PexelsVideoVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PexelsVideoVm_HiltModules.KeyModule.provide());
      builder.put(PlaySateVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlaySateVM_HiltModules.KeyModule.provide());
      builder.put(RateUsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RateUsVM_HiltModules.KeyModule.provide());
      builder.put(SelectMediaVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelectMediaVM_HiltModules.KeyModule.provide());
      builder.put(SelectMusicVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelectMusicVM_HiltModules.KeyModule.provide());
      builder.put(SelectStickerVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SelectStickerVM_HiltModules.KeyModule.provide());
      builder.put(ShareLogoVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShareLogoVM_HiltModules.KeyModule.provide());
      builder.put(StickerChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StickerChooseViewModel_HiltModules.KeyModule.provide());
      builder.put(StickerVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StickerVM_HiltModules.KeyModule.provide());
      builder.put(TextEditVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TextEditVM_HiltModules.KeyModule.provide());
      builder.put(ToMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ToMarkEditorVM_HiltModules.KeyModule.provide());
      builder.put(ToMarkTemplateVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ToMarkTemplateVM_HiltModules.KeyModule.provide());
      builder.put(TomarkProjectsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TomarkProjectsVM_HiltModules.KeyModule.provide());
      builder.put(TrackListVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrackListVM_HiltModules.KeyModule.provide());
      builder.put(TutorialViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TutorialViewModel_HiltModules.KeyModule.provide());
      builder.put(UnsplashVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UnsplashVm_HiltModules.KeyModule.provide());
      builder.put(WaterMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WaterMarkEditorVM_HiltModules.KeyModule.provide());
      builder.put(WatermarkEditorCallbackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatermarkEditorCallbackVM_HiltModules.KeyModule.provide());
      builder.put(WatermarkIconsVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatermarkIconsVM_HiltModules.KeyModule.provide());
      builder.put(WatermarksVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatermarksVM_HiltModules.KeyModule.provide());
      builder.put(WidgetEditorCallbackVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WidgetEditorCallbackVM_HiltModules.KeyModule.provide());
      builder.put(WidgetEditorVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WidgetEditorVM_HiltModules.KeyModule.provide());
      return builder.build();
    }
  }

  // Both the handle and the lifecycle must be set before build(). Each missing value makes build()
  // throw IllegalStateException naming the class.
  private static final class ViewModelCBuilder implements TomarkApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // One instance serves one ViewModel request. It keeps that request's SavedStateHandle and
  // reaches singletons through singletonCImpl. Its providers have no DoubleCheck, so every get()
  // builds a new ViewModel along with any helpers built per call, such as use cases.
  private static final class ViewModelCImpl extends TomarkApp_HiltComponents.ViewModelC {
    /**
     * BuyNowViewModel (5), StickerChooseViewModel (30) and ToMarkEditorVM (33) receive this handle
     * directly.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AdminOptionsViewModel> adminOptionsViewModelProvider;

    private Provider<CaltaliaBillingViewModel> caltaliaBillingViewModelProvider;

    private Provider<AppsVm> appsVmProvider;

    private Provider<BackgroundVm> backgroundVmProvider;

    private Provider<BuyNowRequestPremiumContentVM> buyNowRequestPremiumContentVMProvider;

    private Provider<BuyNowViewModel> buyNowViewModelProvider;

    private Provider<ChooseMediaVM> chooseMediaVMProvider;

    private Provider<ChooseTrackVM> chooseTrackVMProvider;

    private Provider<ColorPickerViewModel> colorPickerViewModelProvider;

    private Provider<ColorsVM> colorsVMProvider;

    private Provider<ConsentVM> consentVMProvider;

    private Provider<CropImgVM> cropImgVMProvider;

    private Provider<EffectsVM> effectsVMProvider;

    private Provider<FetchImagesViewModel> fetchImagesViewModelProvider;

    private Provider<FiltersVM> filtersVMProvider;

    private Provider<FontsVM> fontsVMProvider;

    private Provider<FreeDownloadVM> freeDownloadVMProvider;

    private Provider<GalleryVM> galleryVMProvider;

    private Provider<LogoChooseVM> logoChooseVMProvider;

    private Provider<MediaDownloadVm> mediaDownloadVmProvider;

    private Provider<MusicPlayerVM> musicPlayerVMProvider;

    private Provider<OnboardingVm> onboardingVmProvider;

    private Provider<PexelsImagesVm> pexelsImagesVmProvider;

    private Provider<PexelsVideoVm> pexelsVideoVmProvider;

    private Provider<PlaySateVM> playSateVMProvider;

    private Provider<RateUsVM> rateUsVMProvider;

    private Provider<SelectMediaVM> selectMediaVMProvider;

    private Provider<SelectMusicVM> selectMusicVMProvider;

    private Provider<SelectStickerVM> selectStickerVMProvider;

    private Provider<ShareLogoVM> shareLogoVMProvider;

    private Provider<StickerChooseViewModel> stickerChooseViewModelProvider;

    private Provider<StickerVM> stickerVMProvider;

    private Provider<TextEditVM> textEditVMProvider;

    private Provider<ToMarkEditorVM> toMarkEditorVMProvider;

    private Provider<ToMarkTemplateVM> toMarkTemplateVMProvider;

    private Provider<TomarkProjectsVM> tomarkProjectsVMProvider;

    private Provider<TrackListVM> trackListVMProvider;

    private Provider<TutorialViewModel> tutorialViewModelProvider;

    private Provider<UnsplashVm> unsplashVmProvider;

    private Provider<WaterMarkEditorVM> waterMarkEditorVMProvider;

    private Provider<WatermarkEditorCallbackVM> watermarkEditorCallbackVMProvider;

    private Provider<WatermarkIconsVM> watermarkIconsVMProvider;

    private Provider<WatermarksVM> watermarksVMProvider;

    private Provider<WidgetEditorCallbackVM> widgetEditorCallbackVMProvider;

    private Provider<WidgetEditorVM> widgetEditorVMProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // The two initialize methods together assign all 45 provider fields, ids 0 through 44. No
      // get() runs during construction, so their order does not matter.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * This builds a new storage object on each call. Only getAppsInfoUseCase() calls it, so each
     * AppsVm gets its own.
     */
    private AppInfoLocalStorage appInfoLocalStorage() {
      return new AppInfoLocalStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * This builds a new use case with a new AppInfoLocalStorage on every call. The link preview
     * repo and GarleroRemoteConfig behind it are the shared singletons.
     */
    private GetAppsInfoUseCase getAppsInfoUseCase() {
      return new GetAppsInfoUseCase(singletonCImpl.getPreviewRepoProvider.get(), appInfoLocalStorage(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesGarleroRemoteConfigProvider.get());
    }

    /**
     * Each ChooseMediaVM gets a new settings repo built on the application Context.
     */
    private ChooseMediaSettingsRepo chooseMediaSettingsRepo() {
      return new ChooseMediaSettingsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * The music use cases are created per call, but each wraps the cached IxnerexMusicRepo (24) or
     * AppleMusicRepo (28).
     */
    private GetGenresUseCase getGenresUseCase() {
      return new GetGenresUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    /**
     * SetSongDownloaded and CustomSongDownloaded wrap the same IxnerexMusicRepo as GetGenres. A
     * ChooseTrackVM therefore holds three separate use case objects over one repository.
     */
    private SetSongDownloadedUseCase setSongDownloadedUseCase() {
      return new SetSongDownloadedUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private CustomSongDownloadedUseCase customSongDownloadedUseCase() {
      return new CustomSongDownloadedUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private GetAppleGenresUseCase getAppleGenresUseCase() {
      return new GetAppleGenresUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    /**
     * This reads the same billing config and Caltalia wrapper instances as CaltaliaBillingViewModel.
     */
    private IsUserPremiumUseCase isUserPremiumUseCase() {
      return new IsUserPremiumUseCase(singletonCImpl.provideBillingConfigProvider.get(), singletonCImpl.getWrapperProvider.get());
    }

    /**
     * GetSongsUseCase and the two Apple use cases below are created fresh for each TrackListVM.
     */
    private GetSongsUseCase getSongsUseCase() {
      return new GetSongsUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private GetAppleSongsForGenreUseCase getAppleSongsForGenreUseCase() {
      return new GetAppleSongsForGenreUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    private FindAppleSongsUseCase findAppleSongsUseCase() {
      return new FindAppleSongsUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These are plain SwitchingProviders with no DoubleCheck, so each get() runs the case body
      // again and returns a new ViewModel.
      this.adminOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.caltaliaBillingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.appsVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.backgroundVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.buyNowRequestPremiumContentVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.buyNowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chooseMediaVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.chooseTrackVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.colorPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.colorsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.consentVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.cropImgVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.effectsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fetchImagesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.filtersVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.fontsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.freeDownloadVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.galleryVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.logoChooseVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.mediaDownloadVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.musicPlayerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.onboardingVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.pexelsImagesVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.pexelsVideoVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.playSateVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.rateUsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.selectMediaVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.selectMusicVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.selectStickerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.shareLogoVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.stickerChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.stickerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.textEditVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.toMarkEditorVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.toMarkTemplateVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.tomarkProjectsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.trackListVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.tutorialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.unsplashVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.waterMarkEditorVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.watermarkEditorCallbackVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.watermarkIconsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.watermarksVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.widgetEditorCallbackVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.widgetEditorVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The BindsModule key names here appear in the same order as the KeyModule names in
      // ActivityCImpl. The two maps list the same 45 ViewModel classes.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // The assisted map is empty, so every ViewModel in this component is created through
      // getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    ImmutableMap hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder() {
      ImmutableMap.Builder<Object, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(45);
      // The raw Provider cast drops each provider's concrete ViewModel type so all entries fit one
      // Provider<ViewModel> map.
      builder.put(AdminOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminOptionsViewModelProvider));
      builder.put(CaltaliaBillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) caltaliaBillingViewModelProvider));
      builder.put(AppsVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appsVmProvider));
      builder.put(BackgroundVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backgroundVmProvider));
      builder.put(BuyNowRequestPremiumContentVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) buyNowRequestPremiumContentVMProvider));
      builder.put(BuyNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) buyNowViewModelProvider));
      builder.put(ChooseMediaVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chooseMediaVMProvider));
      builder.put(ChooseTrackVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chooseTrackVMProvider));
      builder.put(ColorPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) colorPickerViewModelProvider));
      builder.put(ColorsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) colorsVMProvider));
      builder.put(ConsentVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) consentVMProvider));
      builder.put(CropImgVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cropImgVMProvider));
      builder.put(EffectsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) effectsVMProvider));
      builder.put(FetchImagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fetchImagesViewModelProvider));
      builder.put(FiltersVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) filtersVMProvider));
      builder.put(FontsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fontsVMProvider));
      builder.put(FreeDownloadVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) freeDownloadVMProvider));
      builder.put(GalleryVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryVMProvider));
      builder.put(LogoChooseVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) logoChooseVMProvider));
      builder.put(MediaDownloadVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaDownloadVmProvider));
      builder.put(MusicPlayerVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) musicPlayerVMProvider));
      builder.put(OnboardingVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onboardingVmProvider));
      builder.put(PexelsImagesVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pexelsImagesVmProvider));
      builder.put(PexelsVideoVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pexelsVideoVmProvider));
      builder.put(PlaySateVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playSateVMProvider));
      builder.put(RateUsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) rateUsVMProvider));
      builder.put(SelectMediaVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) selectMediaVMProvider));
      builder.put(SelectMusicVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) selectMusicVMProvider));
      builder.put(SelectStickerVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) selectStickerVMProvider));
      builder.put(ShareLogoVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareLogoVMProvider));
      builder.put(StickerChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) stickerChooseViewModelProvider));
      builder.put(StickerVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) stickerVMProvider));
      builder.put(TextEditVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) textEditVMProvider));
      builder.put(ToMarkEditorVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) toMarkEditorVMProvider));
      builder.put(ToMarkTemplateVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) toMarkTemplateVMProvider));
      builder.put(TomarkProjectsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tomarkProjectsVMProvider));
      builder.put(TrackListVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trackListVMProvider));
      builder.put(TutorialViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tutorialViewModelProvider));
      builder.put(UnsplashVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) unsplashVmProvider));
      builder.put(WaterMarkEditorVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) waterMarkEditorVMProvider));
      builder.put(WatermarkEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watermarkEditorCallbackVMProvider));
      builder.put(WatermarkIconsVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watermarkIconsVMProvider));
      builder.put(WatermarksVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watermarksVMProvider));
      builder.put(WidgetEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) widgetEditorCallbackVMProvider));
      builder.put(WidgetEditorVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) widgetEditorVMProvider));
      return builder.build();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // For id 2, AppsVm calls getAppsInfoUseCase(), which creates a new AppInfoLocalStorage and
        // GetAppsInfoUseCase. It also pulls LinkPreviewRepo (singleton 15, which first creates 16)
        // and GarleroRemoteConfig (13, which first creates 14). A second AppsVm repeats only the
        // first two allocations.
        switch (id) {
          case 0: // com.garlero.settings.ui.AdminOptionsViewModel 
          return (T) new AdminOptionsViewModel(singletonCImpl.getAdminOptionsProvider.get());

          // This shares the Caltalia wrapper and billing config with BuyNowViewModel and
          // IsUserPremiumUseCase.
          case 1: // com.garlero.apphudbuy.CaltaliaBillingViewModel 
          return (T) new CaltaliaBillingViewModel(singletonCImpl.getWrapperProvider.get(), singletonCImpl.provideBillingConfigProvider.get());

          case 2: // com.garlero.settings.ui.AppsVm 
          return (T) new AppsVm(viewModelCImpl.getAppsInfoUseCase());

          // The background repository and scroll store are shared. The OkHttp client is fetched
          // from ApiModule anew on each creation, with no caching in this class.
          case 3: // com.ixnerex.backgrounds.ui.BackgroundVm 
          return (T) new BackgroundVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getBackGroundRepoProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule), singletonCImpl.backgroundScrollDataStoreProvider.get());

          case 4: // com.garlero.apphudbuy.BuyNowRequestPremiumContentVM 
          return (T) new BuyNowRequestPremiumContentVM();

          // BuyNowViewModel is the only ViewModel given both the Caltalia wrapper and the paywall
          // converter. Its SavedStateHandle belongs to this ViewModelCImpl.
          case 5: // com.garlero.apphudbuy.buynow.BuyNowViewModel 
          return (T) new BuyNowViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getWrapperProvider.get(), singletonCImpl.getConverterProvider.get(), singletonCImpl.provideBillingConfigProvider.get(), singletonCImpl.buyNowPromoStoreProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.garlero.choosemedia.ChooseMediaVM 
          return (T) new ChooseMediaVM(viewModelCImpl.chooseMediaSettingsRepo());

          // Four use cases are built fresh here: three wrap IxnerexMusicRepo (24) and one wraps
          // AppleMusicRepo (28). Requesting this ViewModel therefore creates both music
          // repositories and the shared token provider if they do not exist yet.
          case 7: // com.garlero.music.ui.ChooseTrackVM 
          return (T) new ChooseTrackVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.musicFilesManagerProvider.get(), viewModelCImpl.getGenresUseCase(), viewModelCImpl.setSongDownloadedUseCase(), viewModelCImpl.customSongDownloadedUseCase(), viewModelCImpl.getAppleGenresUseCase(), singletonCImpl.providesGarleroRemoteConfigProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule));

          // This gets a new bookmark DAO but the shared PaletteSource, so palettes are common to
          // all color pickers while DAO objects are not.
          case 8: // com.garlero.colorlist.ColorPickerViewModel 
          return (T) new ColorPickerViewModel(singletonCImpl.bookmarkedColorDao(), singletonCImpl.paletteSourceProvider.get());

          case 9: // com.ixnerex.fontly.ColorsVM 
          return (T) new ColorsVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.colorsRepoProvider.get());

          // ConsentVM, FetchImagesViewModel, FreeDownloadVM, LogoChooseVM, MusicPlayerVM,
          // RateUsVM, ToMarkEditorVM, ToMarkTemplateVM and WaterMarkEditorVM receive the
          // Application from provideApplication rather than a Context.
          case 10: // com.garlero.apphudbuy.ConsentVM 
          return (T) new ConsentVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 11: // com.garlero.imagecrop.nav.CropImgVM 
          return (T) new CropImgVM();

          case 12: // com.ixnerex.fontly.EffectsVM 
          return (T) new EffectsVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.effectsRepoProvider.get());

          case 13: // com.ixnerex.commonandroid.FetchImagesViewModel 
          return (T) new FetchImagesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 14: // com.ixnerex.fontly.FiltersVM 
          return (T) new FiltersVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.filtersRepoProvider.get());

          case 15: // com.ixnerex.fontly.FontsVM 
          return (T) new FontsVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getFontsRepoProvider.get());

          // FreeDownloadVM is the only consumer of FreeFeatureUsageConfig (41). Its first creation
          // builds 41 and 42 and, through 13, the remote config.
          case 16: // com.garlero.apphudbuy.FreeDownloadVM 
          return (T) new FreeDownloadVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAdsConfigProvider.get());

          case 17: // com.garlero.choosemedia.gallery.GalleryVM 
          return (T) new GalleryVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.garlero.chooselogo.LogoChooseVM 
          return (T) new LogoChooseVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 19: // com.garlero.choosemedia.ui.MediaDownloadVm 
          return (T) new MediaDownloadVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaFilesManagerProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule));

          case 20: // com.garlero.music.ui.player.MusicPlayerVM 
          return (T) new MusicPlayerVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.musicFilesManagerProvider.get());

          case 21: // com.garlero.rolly.onboarding.OnboardingVm 
          return (T) new OnboardingVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The two Pexels ViewModels receive the same cached repository from case 44.
          case 22: // com.garlero.images.pexels.PexelsImagesVm 
          return (T) new PexelsImagesVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePexelsRepoProvider.get());

          case 23: // com.garlero.images.pexels.PexelsVideoVm 
          return (T) new PexelsVideoVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePexelsRepoProvider.get());

          case 24: // com.garlero.music.ui.PlaySateVM 
          return (T) new PlaySateVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.garlero.apphudbuy.rateus.RateUsVM 
          return (T) new RateUsVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.rateUsTriggerProvider.get());

          case 26: // com.garlero.choosemedia.ui.SelectMediaVM 
          return (T) new SelectMediaVM();

          case 27: // com.garlero.music.ui.compose.SelectMusicVM 
          return (T) new SelectMusicVM();

          case 28: // com.garlero.staticsticker.ui.SelectStickerVM 
          return (T) new SelectStickerVM();

          case 29: // com.garlero.chooselogo.compose.ShareLogoVM 
          return (T) new ShareLogoVM();

          // This pairs the ViewModel's own SavedStateHandle with a new FilesManager. The handle
          // and the FilesManager are never shared with another ViewModel.
          case 30: // com.garlero.choosesticker.StickerChooseViewModel 
          return (T) new StickerChooseViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.filesManager());

          case 31: // com.garlero.staticsticker.StickerVM 
          return (T) new StickerVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getStickerRepoProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule));

          case 32: // com.garlero.textedit.TextEditVM 
          return (T) new TextEditVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSoftwareUriStickerLoaderProvider.get());

          // This is the widest ViewModel. It takes a new ToMarkTemplatesRepo and FilesManager plus
          // nine singletons. The first request creates the projects and watermark databases, the
          // content module chains, the stickers repo, the fonts chain, the ImageLoader and the
          // collage provider.
          case 33: // com.garlero.watermark.ui.editor.ToMarkEditorVM 
          return (T) new ToMarkEditorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, new ToMarkTemplatesRepo(), singletonCImpl.provideImageLoaderProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), singletonCImpl.getStickerRepoProvider.get(), singletonCImpl.filesManager(), singletonCImpl.tomarkProjectsRepoProvider.get(), singletonCImpl.getFontsRepoProvider.get(), singletonCImpl.watermarkRepoProvider.get(), singletonCImpl.getProjectCounterProvider.get(), singletonCImpl.provideCollageCollectionsProvider.get(), singletonCImpl.contentModulesProvider.get());

          case 34: // com.garlero.watermark.ui.main.templates.ToMarkTemplateVM 
          // This gets its own new ToMarkTemplatesRepo, separate from the one inside any
          // ToMarkEditorVM.
          return (T) new ToMarkTemplateVM(new ToMarkTemplatesRepo(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getFontsRepoProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get());

          case 35: // com.garlero.watermark.ui.main.projects.TomarkProjectsVM 
          // This combines the shared projects repository with a new IsUserPremiumUseCase over the
          // shared billing config and wrapper.
          return (T) new TomarkProjectsVM(singletonCImpl.tomarkProjectsRepoProvider.get(), viewModelCImpl.isUserPremiumUseCase());

          case 36: // com.garlero.music.ui.TrackListVM 
          // All three use cases are created per ViewModel. One wraps IxnerexMusicRepo and two wrap
          // AppleMusicRepo.
          return (T) new TrackListVM(viewModelCImpl.getSongsUseCase(), viewModelCImpl.getAppleSongsForGenreUseCase(), viewModelCImpl.findAppleSongsUseCase());

          case 37: // com.ixnerex.onboarding.TutorialViewModel 
          return (T) new TutorialViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 38: // com.garlero.images.unsplash.UnsplashVm 
          return (T) new UnsplashVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUnsplashRepoProvider.get());

          case 39: // com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM 
          // This matches ToMarkEditorVM's shared loaders, sticker repo and content modules, but it
          // takes no SavedStateHandle and no project or watermark repositories.
          return (T) new WaterMarkEditorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideImageLoaderProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), singletonCImpl.getStickerRepoProvider.get(), singletonCImpl.filesManager(), singletonCImpl.contentModulesProvider.get());

          case 40: // com.garlero.watermarkeditor.WatermarkEditorCallbackVM 
          return (T) new WatermarkEditorCallbackVM();

          case 41: // com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM 
          // Each WatermarkIconsVM receives a new WatermarkIconsRepo.
          return (T) new WatermarkIconsVM(new WatermarkIconsRepo());

          case 42: // com.garlero.watermarkeditor.ui.WatermarksVM 
          // This shares the watermark repository and project counter with ToMarkEditorVM.
          return (T) new WatermarksVM(singletonCImpl.watermarkRepoProvider.get(), singletonCImpl.getProjectCounterProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.garlero.widgeteditor.WidgetEditorCallbackVM 
          // This receives the same WidgetFontsLoader that was injected into TomarkApp.
          return (T) new WidgetEditorCallbackVM(singletonCImpl.widgetFontsLoaderProvider.get());

          case 44: // com.garlero.widgeteditor.ui.editor.WidgetEditorVM 
          return (T) new WidgetEditorVM();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // The view must be set before build(), using the same null and unset rules as the other
  // builders.
  private static final class ViewCBuilder implements TomarkApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // The only state here is the parent component references. No bindings are defined at view scope.
  private static final class ViewCImpl extends TomarkApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // The fragment must be set before build(). Each build() gives a new FragmentCImpl under the same
  // activity component.
  private static final class FragmentCBuilder implements TomarkApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class FragmentCImpl extends TomarkApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments use the activity's factory, so a ViewModel requested from a fragment goes through
     * the same key map and the same retained component as the activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder that carries this fragment component as the parent of the
      // view.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  private static final class ViewWithFragmentCBuilder implements TomarkApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * This requires the view, then builds a component chained to the fragment, activity, retained
     * and singleton components.
     */
    @Override
    public TomarkApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewWithFragmentCImpl extends TomarkApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // The service must be set before build(). Each service gets its own ServiceCImpl over the shared
  // singleton.
  private static final class ServiceCBuilder implements TomarkApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TomarkApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // This keeps only the singleton reference. No service-scoped bindings are defined here.
  private static final class ServiceCImpl extends TomarkApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
