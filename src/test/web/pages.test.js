// Checks the scripts of the local web pages (src/main/assets/build/html) with stand-ins for the DOM,
// the server (XMLHttpRequest) and the app bridge (window.chookr). Run: node src/test/web/pages.test.js
const assert = require('assert');
const fs = require('fs');
const path = require('path');
const vm = require('vm');
const HTML = path.join(__dirname, '../../main/assets/build/html/');

function open(page, hash, replies) {
    const calls = [], posts = [], urls = [];
    const app = {innerHTML: ''};
    const chookr = new Proxy({}, {
        get: (t, name) => (json) => {
            calls.push({name, data: JSON.parse(json)});
            return replies.bridge && replies.bridge[name] ? JSON.stringify(replies.bridge[name]) : null;
        }
    });
    function XMLHttpRequest() {}
    XMLHttpRequest.prototype.open = function (m, url) { this.url = url; };
    XMLHttpRequest.prototype.setRequestHeader = function () {};
    XMLHttpRequest.prototype.send = function (body) {
        const method = this.url.split('/').pop();
        posts.push({method, params: JSON.parse(body)});
        urls.push(this.url);
        this.responseText = JSON.stringify(Object.assign({success: true}, replies[method]));
        this.onload();
    };
    const ctx = {location: {hash}, document: {getElementById: (id) => (id === 'app' ? app : null)}, XMLHttpRequest, JSON};
    ctx.window = ctx;
    ctx.chookr = chookr;
    if (replies.server) {
        ctx.chookrServer = {baseUrl: () => replies.server[0], imageUrl: () => replies.server[1]};
    }
    vm.createContext(ctx);
    const html = fs.readFileSync(HTML + page, 'utf8');
    for (const src of html.match(/src="[^"]+"/g)) {
        const file = path.join(path.dirname(HTML + page), src.slice(5, -1));
        vm.runInContext(fs.readFileSync(file, 'utf8'), ctx, {filename: file});
    }
    return {ctx, calls, posts, urls, app, last: (name) => calls.filter((c) => c.name === name).pop()};
}

const js = (p, code) => vm.runInContext(code, p.ctx);

const recipe = {recipeId: 101, userId: '10003', title: 'Chiffon', imageList: ['seed/a.jpg', 'http://x/b.jpg'], nickname: 'Bo', isFavorite: '1', userGrade: '8',
    totalPraise: 2, totalGuestbook: 1, materialNameList: ['Egg'], utensilNameList: ['Oven'], productionList: [{productionId: '701', content: 'done'}]};

// recipe summary: load, bridge calls for every user action, refresh from the app
let p = open('recipe/recipe.html', '#!/info/1/101/10002/EN', {recipeInfo: recipe, bridge: {addPraiseInfo: {success: true}}});
assert.deepStrictEqual(p.posts[0], {method: 'recipeInfo', params: {recipeId: '101', userId: '10002', language: 'EN'}});
assert.ok(p.app.innerHTML.includes('Chiffon') && p.app.innerHTML.includes('http://app.example/images/seed/a.jpg'));
assert.deepStrictEqual(p.last('setFavoriteView').data, {recipeId: '101', isFavorite: '1', userGrade: '8'});
p.ctx.recipeInfo.praise();
assert.deepStrictEqual(p.last('addPraiseInfo').data, {objectId: '101', type: '1'});
assert.strictEqual(p.posts.length, 2);
p.ctx.recipeInfo.grade();
p.ctx.recipeInfo.messages();
p.ctx.recipeInfo.leave();
p.ctx.recipeInfo.works();
p.ctx.recipeInfo.addWork();
p.ctx.recipeInfo.work(0);
p.ctx.recipeInfo.report();
p.ctx.recipeInfo.zoom(1);
p.ctx.recipeInfo.user();
assert.deepStrictEqual(p.last('addRecipeGradeInfo').data, {recipeId: '101'});
assert.deepStrictEqual(p.last('listGuestbookInfo').data, {recipeId: '101', userId: '10003'});
assert.deepStrictEqual(p.last('addGuestbookInfo').data, {recipeId: '101'});
assert.deepStrictEqual(p.last('listProductionInfo').data, {recipeId: '101'});
assert.deepStrictEqual(p.last('addProductionInfo').data, {recipeId: '101'});
assert.deepStrictEqual(p.last('productionInfo').data, {productionId: '701'});
assert.deepStrictEqual(p.last('addInformInfo').data, {objectType: '2', objectId: '101'});
assert.deepStrictEqual(p.last('zoomImage').data, {imageList: ['http://app.example/images/seed/a.jpg', 'http://x/b.jpg'], currentIndex: 1});
assert.deepStrictEqual(p.last('userInfo').data, {userId: '10003'});
js(p, "recipeInfo.updateRecipeInfo('{}')");
assert.strictEqual(p.posts.length, 3);

// with the app's server settings the page calls that server and shows its pictures
p = open('recipe/recipe.html', '#!/info/1/101/10002/EN', {recipeInfo: recipe, server: ['http://localhost:8080/', 'http://localhost:8080/images/']});
assert.ok(p.urls[0].startsWith('http://localhost:8080/') && p.urls[0].endsWith('/recipeInfo'));
assert.ok(p.app.innerHTML.includes('http://localhost:8080/images/seed/a.jpg'));

// setout: servings reported to the app, rescaled and shown in ounces on request
p = open('recipe/recipe.html', '#!/setout/1/101/-1/ZH', {recipeSetoutInfo: {recipeId: '101', totalPerson: 4,
    materialList: [{name: 'flour', weight: '85', unit: '2', unitName: 'g'}, {name: 'egg', weight: '4', unit: '3', unitName: '个'}], utensilList: [{name: 'oven'}]}});
assert.deepStrictEqual(p.posts[0], {method: 'recipeSetoutInfo', params: {recipeId: '101', userId: ''}});
assert.deepStrictEqual(p.last('setFavoriteView').data, {recipeId: '101', personQuantity: 4});
assert.ok(p.app.innerHTML.includes('85g') && p.app.innerHTML.includes('4个'));
js(p, 'setout.reCaculate(\'{"personQuantity":8}\')');
assert.ok(p.app.innerHTML.includes('170g') && p.app.innerHTML.includes('8个'));
js(p, "setout.init('oz')");
assert.ok(p.app.innerHTML.includes('6oz') && p.app.innerHTML.includes('8个'));

// special: open a recipe, favourite through the app and show the server's answer
p = open('special/special.html', '#!/specialInfo/1/201/10002/ZH', {specialInfo: {specialId: '201', title: 'Basics', image: 'seed/sp.jpg',
    rows: [{recipeId: 101, title: 'Chiffon', userId: '10003', isFavorite: '0'}]}, bridge: {addFavoriteInfo: {success: true, isFavorite: '1'}}});
assert.deepStrictEqual(p.posts[0].params, {specialId: '201', userId: '10002', language: 'ZH'});
assert.ok(p.app.innerHTML.includes('specialInfo.favorite(0)') && p.app.innerHTML.includes('收藏'));
p.ctx.specialInfo.favorite(0);
assert.deepStrictEqual(p.last('addFavoriteInfo').data, {recipeId: '101', type: '1'});
assert.ok(p.app.innerHTML.includes('取消收藏'));
p.ctx.specialInfo.open(0);
assert.deepStrictEqual(p.last('recipeInfo').data, {recipeId: '101'});

// production: praise, report, the recipe, delete own work, image viewer position from the app
p = open('production/production.html', '#!/productionInfo/1/701/10002/EN', {productionInfo: {productionId: '701', recipeId: 101, userId: '10002',
    imageList: ['seed/w1.jpg', 'seed/w2.jpg'], content: 'done'}, bridge: {addPraiseInfo: {success: false, msg: 'no'}}});
assert.ok(p.app.innerHTML.includes('productionInfo.del()'));
p.ctx.productionInfo.praise();
assert.deepStrictEqual(p.last('addPraiseInfo').data, {objectId: '701', type: '2'});
assert.strictEqual(p.posts.length, 1);
p.ctx.productionInfo.report();
p.ctx.productionInfo.recipe();
p.ctx.productionInfo.del();
assert.deepStrictEqual(p.last('addInformInfo').data, {objectType: '3', objectId: '701'});
assert.deepStrictEqual(p.last('recipeInfo').data, {recipeId: '101'});
assert.deepStrictEqual(p.last('deleteProductionInfo').data, {productionId: '701'});
js(p, 'productionInfo.zoomImageEnd(\'{"currentIndex":1}\')');
assert.ok(/w2.jpg" onclick="productionInfo.zoom\(1\)" class="current"/.test(p.app.innerHTML));
console.log('web pages: all checks passed');
